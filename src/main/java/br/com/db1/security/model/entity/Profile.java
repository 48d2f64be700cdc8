/*
 * Maps a SEC_PROFILE row: a named set of privileges that belongs to one organization and one
 * system and is typed by ProfileType. As a PrivilegeSimulable, it exposes its privilege list so
 * that the privileges of a profile can be simulated. The list is kept in the SEC_PRIVILEGE_PROFILE
 * join table. Equality and hashing use only idProfile.
 */
package br.com.db1.security.model.entity;

import br.com.db1.myBatisPersistence.annotations.MBCascade;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;
import br.com.db1.myBatisPersistence.type.EnumBool;
import br.com.db1.myBatisPersistence.type.MBCascadeType;
import br.com.db1.security.model.abstraction.PrivilegeSimulable;
import br.com.db1.security.model.types.ProfileType;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

@Entity
@Table(name = "SEC_PROFILE")
public class Profile implements Serializable, PrivilegeSimulable {
	private static final long serialVersionUID = 1L;

	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_PROFILE")
	@Column(name = "ID", nullable = false, precision = 8, scale = 0)
	private Long idProfile;

	@Column(name = "DESCRIPTION", length = 100, nullable = false)
	private String description;
	
	/**
	 * The organization and system join columns are both declared non-null, so a profile needs both
	 * set before it is saved.
	 */
	@JoinColumn(name = "ID_ORGANIZATION", referencedColumnName = "ID", nullable = false)
	private Organization organization;
	
	@JoinColumn(name = "ID_SYSTEM", referencedColumnName = "ID", nullable = false)
	private SystemSeg system;

	/**
	 * Each row of SEC_PRIVILEGE_PROFILE pairs this profile's ID, in ID_PROFILE, with a privilege's
	 * ID, in ID_PRIVILEGE.
	 */
	@ManyToMany
	@JoinTable(
		name = "SEC_PRIVILEGE_PROFILE",
		joinColumns = @JoinColumn(name = "ID_PROFILE", referencedColumnName = "ID"),
		inverseJoinColumns = @JoinColumn(name = "ID_PRIVILEGE", referencedColumnName = "ID")
	)
	@MBCascade(cascadeType = MBCascadeType.JOINTABLE, sendParentObject = EnumBool.TRUE)
	private List<Privilege> privileges;
	
	/**
	 * Stored as the enum constant's name, so renaming a ProfileType constant leaves existing rows
	 * that no longer match any constant.
	 */
	@Column(name = "TYPE", nullable = false)
	@Enumerated(EnumType.STRING)
	private ProfileType profileType;

	public Profile() {
		
	}
	
	/**
	 * Builds a reference that holds only the id, with every other field null.
	 */
	public Profile(Long idProfile) {
		this.idProfile = idProfile;
	}

	public Long getIdProfile() {
		return idProfile;
	}

	public void setIdProfile(Long id) {
		this.idProfile = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String _desc) {
		this.description = _desc;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization _organization) {
		this.organization = _organization;
	}

	public SystemSeg getSystem() {
		return system;
	}

	public void setSystem(SystemSeg system) {
		this.system = system;
	}

	public List<Privilege> getPrivileges() {
		return privileges;
	}

	public void setPrivileges(List<Privilege> _privileges) {
		this.privileges = _privileges;
	}

	public ProfileType getProfileType() {
		return profileType;
	}

	public void setProfileType(ProfileType profileType) {
		this.profileType = profileType;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the id takes part, so a profile without an id hashes to 31 and equals any other
		// profile without an id.
		result = prime * result + ((idProfile == null) ? 0 : idProfile.hashCode());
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
		Profile other = (Profile) obj;
		if (idProfile == null) {
			if (other.idProfile != null) {
				return false;
			}
		} else if (!idProfile.equals(other.idProfile)) {
			return false;
		}
		return true;
	}
}
