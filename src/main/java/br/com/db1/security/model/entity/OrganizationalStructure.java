/*
 * Entity for a node of an instance's organizational structure tree: each row belongs to one system
 * instance and may point to a parent row. Through IDB1TreeProvider it gives the tree logic its
 * classification format, its depth limit and its parent. Equality and hashing go by id alone, so
 * sets of structures compare by key, which the tests' HashSet checks rely on.
 */
package br.com.db1.security.model.entity;

import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;
import br.com.db1.persistence.tree.IDB1TreeProvider;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Estrutura organizacional de uma instancia de sistema. Forma uma arvore pela classificacao,
 * como Organization.
 */
@Entity
@Table(name = "SEC_ORGANIZATIONAL_STRUCTURE")
public class OrganizationalStructure implements Serializable, IDB1TreeProvider {
	private static final long serialVersionUID = 1L;

	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_ORGANIZATIONAL_STRUCTURE")
	@Column(name = "ID", nullable = false, precision = 8, scale = 0)
	private Long id;

	@Column(name = "DESCRIPTION", length = 100, nullable = false)
	private String description;

	/**
	 * Length 20 fits a full five-level code from getClassificationFormat: five three-digit groups
	 * plus four dots make 19 characters.
	 */
	@Column(name = "CLASSIFICATION", length = 20, nullable = false)
	private String classification;

	@Column(name = "FOLDER", nullable = false)
	private Boolean folder;

	@Column(name = "ACTIVE", nullable = false)
	private Boolean active;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ID_SYSTEM_INSTANCE", referencedColumnName = "ID", nullable = false)
	private SystemInstance systemInstance;

	/**
	 * Null marks a root structure; this is what getParent hands to the tree logic.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ID_PARENT_ORGANIZATIONAL_STRUCTURE", referencedColumnName = "ID")
	private OrganizationalStructure parentOrganizationalStructure;

	public OrganizationalStructure() {

	}

	/**
	 * Builds a structure carrying only its key; since equals uses id alone, it matches any loaded
	 * structure with the same id.
	 */
	public OrganizationalStructure(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public Boolean getFolder() {
		return folder;
	}

	public void setFolder(Boolean folder) {
		this.folder = folder;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public SystemInstance getSystemInstance() {
		return systemInstance;
	}

	public void setSystemInstance(SystemInstance systemInstance) {
		this.systemInstance = systemInstance;
	}

	public OrganizationalStructure getParentOrganizationalStructure() {
		return parentOrganizationalStructure;
	}

	public void setParentOrganizationalStructure(OrganizationalStructure parentOrganizationalStructure) {
		this.parentOrganizationalStructure = parentOrganizationalStructure;
	}

	@Override
	public String getClassificationFormat() {
		// Each argument is zero-padded to three digits and the groups are joined by dots:
		// formatting 1, 2, 3, 4, 5 gives 001.002.003.004.005.
		return "%1$03d.%2$03d.%3$03d.%4$03d.%5$03d";
	}

	@Override
	public Integer getMaxLevelClassification() {
		// Matches the five placeholders of getClassificationFormat; changing one without the other
		// puts the format and the depth limit out of step.
		return 5;
	}

	@Override
	public IDB1TreeProvider getParent() {
		return this.parentOrganizationalStructure;
	}

	@Override
	public int hashCode() {
		return (id == null) ? 0 : id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		OrganizationalStructure other = (OrganizationalStructure) obj;
		// Two unsaved structures, both with a null id, count as equal, consistent with hashCode
		// returning 0 for both.
		return (id == null) ? other.id == null : id.equals(other.id);
	}
}
