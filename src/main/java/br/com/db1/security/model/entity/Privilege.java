/*
 * Maps a SEC_PRIVILEGE row as a node of a privilege tree, with a system, a parent privilege and a
 * dotted classification of up to seven levels. The system and the parent are loaded eagerly. The
 * organization and the allowed flag are held in memory only and are not persisted. Equality and
 * hashing use only idPrivilege, and toString shows the classification and the description.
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
import javax.persistence.Transient;

/**
 * <p>
 * Privilegio.
 * </p>
 */
@Entity
@Table(name = "SEC_PRIVILEGE")
public class Privilege implements Serializable, IDB1TreeProvider {
	private static final long serialVersionUID = 1L;

	public static final String CONNECT_PRIVILEGE = "SYSTEM_ACCESS";
	public static final String MENU_FOLDER = "MENU";

	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_PRIVILEGE")
	@Column(name = "ID", nullable = false, precision = 8, scale = 0)
	private Long idPrivilege;

	@Column(name = "DESCRIPTION", length = 100, nullable = false)
	private String description;

	@Column(name = "IDENTIFIER", length = 100, nullable = false)
	private String identifier;

	/**
	 * Seven groups of three digits plus six dots give 27 characters, which fits this 30-character
	 * column.
	 */
	@Column(name = "CLASSIFICATION", length = 30, nullable = false)
	private String classification;

	@Column(name = "FOLDER", nullable = false)
	private Boolean folder;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ID_SYSTEM", referencedColumnName = "ID", updatable = true, insertable = true)
	private SystemSeg system;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ID_PARENT_PRIVILEGE", referencedColumnName = "ID", updatable = true, insertable = true)
	private Privilege parentPrivilege;

	/**
	 * Transient like allowed, so both are empty after a reload and must be set again by whoever
	 * relies on them.
	 */
	@Transient
	private Organization organization;

	@Transient
	private Boolean allowed;

	public Privilege() {

	}

	public Privilege(Long idPrivilege) {
		this.idPrivilege = idPrivilege;
	}

	public Long getIdPrivilege() {
		return idPrivilege;
	}

	public void setIdPrivilege(Long id) {
		this.idPrivilege = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String _desc) {
		this.description = _desc;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String _classification) {
		this.classification = _classification;
	}

	public SystemSeg getSystem() {
		return system;
	}

	public void setSystem(SystemSeg system) {
		this.system = system;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String _identifier) {
		this.identifier = _identifier;
	}

	public Privilege getParentPrivilege() {
		return parentPrivilege;
	}

	public void setParentPrivilege(Privilege privilege) {
		this.parentPrivilege = privilege;
	}

	public Boolean getFolder() {
		return folder;
	}

	public void setFolder(Boolean _pasta) {
		this.folder = _pasta;
	}

	public Boolean getAllowed() {
		return allowed;
	}

	public void setAllowed(Boolean allowed) {
		this.allowed = allowed;
	}

	public boolean isInTheSameClassification(String otherClassification) {
		if (this.classification != null){
			// A plain string prefix test, so "001.0020" matches "001.002" and an equal
			// classification matches itself. A null own classification gives false, and a null
			// argument throws NullPointerException.
			return this.classification.startsWith(otherClassification);
		}else{
			return false;
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the id takes part, so unsaved privileges with null ids are all equal and share hash
		// 31.
		result = prime * result + ((idPrivilege == null) ? 0 : idPrivilege.hashCode());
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
		Privilege other = (Privilege) obj;
		if (idPrivilege == null) {
			if (other.idPrivilege != null) {
				return false;
			}
		} else if (!idPrivilege.equals(other.idPrivilege)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// For example, classification "001.002" and description "Reports" print as "001.002  =>
		// Reports".
		return classification + "  =>  " + description;
	}

	@Override
	public String getClassificationFormat() {
		// Seven groups of three zero-padded digits, so levels 1 to 7 give
		// "001.002.003.004.005.006.007", in step with getMaxLevelClassification.
		return "%1$03d.%2$03d.%3$03d.%4$03d.%5$03d.%6$03d.%7$03d";
	}

	public IDB1TreeProvider getParent() {
		// The parent privilege is the tree parent; this returns null when no parent is set.
		return getParentPrivilege();
	}

	@Override
	public Integer getMaxLevelClassification() {
		return 7;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public Organization getOrganization() {
		return organization;
	}

}
