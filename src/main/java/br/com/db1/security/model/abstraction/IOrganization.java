/*
 * Contract for a node of an organization tree: id, description, folder flag and domain, plus the
 * tree behavior inherited from IDB1TreeProvider.
 */
package br.com.db1.security.model.abstraction;

import br.com.db1.persistence.tree.IDB1TreeProvider;

public interface IOrganization extends IDB1TreeProvider {
	public Long getIdOrganizationSec();

	public void setIdOrganizationSec(Long _idOrganizationSec);

	public String getDescriptionOrganizationSec();

	public Boolean getFolder();

	public void setFolder(Boolean isFolder);

	public String getDomain();
}
