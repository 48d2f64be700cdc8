/*
 * Maps a SEC_SYSTEM row: a system with a name, a description and a list of its instances.
 * Instances are loaded eagerly with the system, and every JPA operation cascades to them, so
 * removing a system through JPA removes its instances too. Equality and hashing use only idSystem.
 */
package br.com.db1.security.model.entity;

import br.com.db1.myBatisPersistence.annotations.MBCascade;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "SEC_SYSTEM")
public class SystemSeg implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String SYSTEM = "SYSTEM";

	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_SYSTEM")
	@Column(name = "ID", nullable = false, precision = 8, scale = 0)
	private Long idSystem;

	@Column(name = "NAME", length = 60, nullable = false)
	private String name;

	@Column(name = "DESCRIPTION", length = 100, nullable = false)
	private String description;

	/**
	 * Unlike the other columns, this one has no nullable=false, so a system may lack an
	 * organizational structure name.
	 */
	@Column(name = "ORGANIZATIONAL_STRUCTURE_NAME")
	private String organizationalStructureName;

	/**
	 * SystemInstance.system owns this relation. The MBCascade pair joins this row's ID to the
	 * ID_SYSTEM column of each instance row.
	 */
	@OneToMany(mappedBy = "system", fetch = FetchType.EAGER, cascade = { CascadeType.ALL })
	@MBCascade(joinColumns = "ID", targetJoinColumns = "ID_SYSTEM")
	private List<SystemInstance> instances;

	public SystemSeg() {

	}

	/**
	 * Sets only the id, as a reference to an existing system row.
	 */
	public SystemSeg(Long idSystem) {
		this.idSystem = idSystem;
	}

	public Long getIdSystem() {
		return idSystem;
	}

	public void setIdSystem(Long id) {
		this.idSystem = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String _name) {
		this.name = _name;
	}

	public List<SystemInstance> getInstances() {
		return instances;
	}

	public void setInstances(List<SystemInstance> _instances) {
		this.instances = _instances;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOrganizationalStructureName() {
		return organizationalStructureName;
	}

	public void setOrganizationalStructureName(String organizationalStructureName) {
		this.organizationalStructureName = organizationalStructureName;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the id takes part, so unsaved systems with null ids are equal and share hash 31.
		result = prime * result + ((idSystem == null) ? 0 : idSystem.hashCode());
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
		SystemSeg other = (SystemSeg) obj;
		if (idSystem == null) {
			if (other.idSystem != null) {
				return false;
			}
		} else if (!idSystem.equals(other.idSystem)) {
			return false;
		}
		return true;
	}
}
