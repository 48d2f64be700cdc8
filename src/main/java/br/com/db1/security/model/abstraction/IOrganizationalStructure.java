package br.com.db1.security.model.abstraction;

import br.com.db1.security.model.entity.SystemInstance;

import java.io.Serializable;

/**
 * OrganizationalStructure.
 */

public interface IOrganizationalStructure extends Serializable {

	public String getDescription();

	public Long getIdOrganizationalStructureSeg();

	public void setIdOrganizationalStructureSeg(Long _idOrganizationalStructure);

	/**
	 * Parent in the structure hierarchy, used together with the classification attribute to place
	 * a structure.
	 */
	public IOrganizationalStructure getParentOrganizationalStructure();

	public SystemInstance getSystemInstance();

	public String getClassificationAttributeName();

	/**
	 * @return indica se esta estrutura organizacional serve ou nao para ser uma
	 *         alocacao. Para estrutura de alocacao deve ser 0, ou seja, falso.
	 */
	public Boolean getFolder();

	/**
	 * Per the contract above, false marks a structure that can be an allocation. True marks a
	 * grouping folder.
	 */
	public void setFolder(Boolean _isFolder);

	public Boolean getActive();
}
