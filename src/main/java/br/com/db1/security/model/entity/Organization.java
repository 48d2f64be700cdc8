/*
 * Maps a SEC_ORGANIZATION row as a node in a tree of organizations. Each node points to its parent
 * and carries a dotted classification string of up to five levels. It acts as a privileged party:
 * its id serves as both the privileged id and the organization id, and its type name matches the
 * PRIVILEGED_TYPE that Grant derives for it. Linked organizational structures are read through the
 * SEC_GRANT table. Grants, privileges, the change flag and the classification format are kept in
 * memory only. Equality and hashing use only the id.
 */
package br.com.db1.security.model.entity;

import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;
import br.com.db1.persistence.tree.IDB1TreeProvider;
import br.com.db1.security.model.abstraction.Privileged;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "SEC_ORGANIZATION")
@MBClass(findByIdStatementName = "findOrganizationId")
public class Organization implements Serializable, Privileged, IDB1TreeProvider {
	private static final long serialVersionUID = 1L;
	/**
	 * Chave de organizacao iniciada na sessao.
	 */
	public static final String ORGANIZATION_IN_SESSION = "ORGANIZATION_IN_SESSION";

	@Id
	@Column(name = "ID", nullable = false, precision = 8, scale = 0)
	@MBSequenceGenerator(sequenceName = "SEQ_ORGANIZATION")
	private Long idOrganization;

	@Column(name = "DESCRIPTION", length = 120, nullable = false)
	private String description;

	/**
	 * Rows of SEC_GRANT are read as a join table, with ID_PRIVILEGED pointing at this organization
	 * and ID_ORGANIZATIONAL_STRUCTURE at each structure.
	 */
	@ManyToMany
	@JoinTable(name = "SEC_GRANT", joinColumns = { @JoinColumn(name = "ID_PRIVILEGED", referencedColumnName = "ID") }, inverseJoinColumns = { @JoinColumn(name = "ID_ORGANIZATIONAL_STRUCTURE", referencedColumnName = "ID") })
	private List<OrganizationalStructure> organizationalStructures;

	@Column(name = "CLASSIFICATION", length = 20, nullable = false)
	private String classification;

	@Column(name = "FOLDER", nullable = false)
	private Boolean folder;

	/**
	 * Loaded eagerly together with the organization, and getParent returns it as the tree parent.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ID_PARENT_ORGANIZATION", referencedColumnName = "ID", updatable = true, insertable = true)
	private Organization parentOrganization;

	@Column(name = "DOMAIN", nullable = false)
	private String domain;

	@Transient
	private List<Grant> profiles;

	@Transient
	private String classificationFormat;
	public Organization() {
		// The format has five groups of three zero-padded digits, so levels 1, 2, 3, 4, 5 format
		// as "001.002.003.004.005". That is 19 characters and fits the 20-character CLASSIFICATION
		// column.
		this.setClassificationFormat("%1$03d.%2$03d.%3$03d.%4$03d.%5$03d");
	}
	/**
	 * Sets only the id; classificationFormat is left null here, because only the no-argument
	 * constructor assigns it.
	 */
	public Organization(Long idOrganization) {
		this.idOrganization = idOrganization;
	}

	/**
	 * Starts false and is not persisted; isChanged reports it for the Privileged contract.
	 */
	@Transient
	private Boolean changed = false;
	/**
	 * Todos os privilegios da organizacao.
	 */
	@Transient
	private List<Privilege> privileges;

	public Long getIdOrganization() {
		return idOrganization;
	}

	public void setIdOrganization(Long idOrganizacao) {
		this.idOrganization = idOrganizacao;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String _desc) {
		this.description = _desc;
	}

	public List<OrganizationalStructure> getOrganizationalStructures() {
		return organizationalStructures;
	}

	public void setOrganizationalStructures(List<OrganizationalStructure> organizationalStructures) {
		this.organizationalStructures = organizationalStructures;
	}

	public Boolean getFolder() {
		return folder;
	}

	public void setFolder(Boolean folder) {
		this.folder = folder;
	}

	public Organization getParentOrganization() {
		return parentOrganization;
	}

	public void setParentOrganization(Organization parentOrganization) {
		this.parentOrganization = parentOrganization;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public List<Grant> getProfiles() {
		return profiles;
	}

	public void setProfiles(List<Grant> profiles) {
		this.profiles = profiles;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public List<Privilege> getPrivileges() {
		return privileges;
	}

	public void setPrivileges(List<Privilege> privileges) {
		this.privileges = privileges;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((idOrganization == null) ? 0 : idOrganization.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Organization other = (Organization) obj;
		if (idOrganization == null) {
			if (other.idOrganization != null) {
				return false;
			}
		} else if (!idOrganization.equals(other.idOrganization)) {
			return false;
		}
		return true;
	}
	@Override
	public Long getPrivilegedId() {
		// Both the privileged id and the organization id are this row's own id.
		return getIdOrganization();
	}
	@Override
	public String getPrivilegedTypeName() {
		// Yields "ORGANIZATION", the same text that Grant.setPrivileged stores as PRIVILEGED_TYPE
		// for this class.
		return getClass().getSimpleName().toUpperCase();
	}
	@Override
	public Long getOrganizationId() {
		return getIdOrganization();
	}
	public void setChanged(Boolean changed) {
		this.changed = changed;
	}
	public Boolean getChanged() {
		return changed;
	}
	public Boolean isChanged() {
		return getChanged();
	}
	public String getClassificationFormat() {
		return classificationFormat;
	}
	public void setClassificationFormat(String classificationFormat) {
		this.classificationFormat = classificationFormat;
	}
	@Override
	public Integer getMaxLevelClassification() {
		// Matches the five digit groups of the default classification format.
		return 5;
	}	
	@Override
	public IDB1TreeProvider getParent() {
		return this.parentOrganization;
	}
	/**
	 * Prefix test by whole levels: "001.002.003" matches "001.002", "001.0020" does not. A null own
	 * classification gives false, and a null argument throws NullPointerException.
	 */
	public boolean isInTheSameClassification(String otherClassification) {
		if (this.classification != null){
			// Adding "." to both sides makes equal classifications match as well: "001.002."
			// starts with "001.002.".
			return this.classification.concat(".").startsWith(otherClassification.concat("."));
		}else{
			return false;
		}
		
	}
}
