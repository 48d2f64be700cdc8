/*
 * Maps one SEC_GRANT row, which links a privileged party, a profile, a system instance and an
 * organizational structure. The privileged reference is stored together with a PRIVILEGED_TYPE
 * text that setPrivileged fills from the object's class, so rows for different kinds of privileged
 * can share the ID_PRIVILEGED column. Identity and hashing depend only on idGrant. The MBClass
 * annotation names the insert and update statements used to persist it.
 */
package br.com.db1.security.model.entity;

import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;
import br.com.db1.security.model.abstraction.Privileged;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SEC_GRANT")
@MBClass(insertStatementName = "insertGrant", updateStatementName = "updateGrant")
public class Grant {
	private static final long serialVersionUID = 1L;

	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_GRANT")
	@Column(name = "ID", nullable = false, precision = 8, scale = 0)
	private Long idGrant;

	@JoinColumn(name = "ID_PRIVILEGED")
	private Privileged privileged;

	@ManyToOne
	@JoinColumn(name = "ID_PROFILE", referencedColumnName = "ID")
	private Profile profile;

	@ManyToOne
	@JoinColumn(name = "ID_SYSTEM_INSTANCE", referencedColumnName = "ID")
	private SystemInstance systemInstance;

	@ManyToOne
	@JoinColumn(name = "ID_ORGANIZATIONAL_STRUCTURE", referencedColumnName = "ID")
	private OrganizationalStructure organizationalStructure;

	@Column(name = "PRIVILEGED_TYPE")
	private String privilegedType;

	public Long getIdGrant() {
		return idGrant;
	}

	public void setIdGrant(Long _idGrant) {
		this.idGrant = _idGrant;
	}

	public Privileged getPrivileged() {
		return privileged;
	}

	public void setPrivileged(Privileged _privileged) {
		this.privileged = _privileged;
		if (this.privileged != null){
			// The type is the uppercased simple class name, so an Organization gives
			// "ORGANIZATION", the same value Organization.getPrivilegedTypeName returns.
			this.privilegedType = this.privileged.getClass().getSimpleName().toUpperCase();
		}else{
			// Clearing the privileged clears its type as well, which keeps the pair consistent
			// after this call.
			this.privilegedType = null;
		}
	}

	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	public SystemInstance getSystemInstance() {
		return systemInstance;
	}

	public void setSystemInstance(SystemInstance _instance) {
		this.systemInstance = _instance;
	}

	public OrganizationalStructure getOrganizationalStructure() {
		return organizationalStructure;
	}

	public void setOrganizationalStructure(OrganizationalStructure organizationalStructure) {
		this.organizationalStructure = organizationalStructure;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the id takes part, so unsaved grants all hash alike: a null id gives 31 * 1 + 0 =
		// 31.
		result = prime * result + ((idGrant == null) ? 0 : idGrant.hashCode());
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
		Grant other = (Grant) obj;
		if (idGrant == null) {
			if (other.idGrant != null) {
				return false;
			}
		} else if (!idGrant.equals(other.idGrant)) {
			return false;
		}
		return true;
	}

	public String getPrivilegedType() {
		return privilegedType;
	}

	/**
	 * Overwrites the value derived in setPrivileged, and a later setPrivileged call replaces it
	 * again, so the order of these two calls decides the stored type.
	 */
	public void setPrivilegedType(String privilegedType) {
		this.privilegedType = privilegedType;
	}
}
