/*
 * Maps a SEC_SYSTEM_INSTANCE row: one instance of a SystemSeg, with a description and an
 * identification. Each instance may point to another instance as its security instance, and its
 * system is required and loaded eagerly. The MBClass annotation places its statements under the
 * SystemSeg mapper namespace. Because equals is not overridden, two objects loaded for the same
 * row compare unequal.
 */
package br.com.db1.security.model.entity;

import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SEC_SYSTEM_INSTANCE")
@MBClass(nameSpace = "br.com.db1.security.model.entity.SystemSegMapper")
public class SystemInstance implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String SYSTEM_INSTANCE = "SYSTEM_INSTANCE";

	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_SYSTEM_INSTANCE")
	@Column(name = "ID", nullable = false, precision = 8, scale = 0)
	private Long id;

	@Column(name = "DESCRIPTION", length = 100, nullable = false)
	private String description;

	@Column(name = "IDENTIFICATION", length = 100, nullable = false)
	private String identification;

	/**
	 * A self-reference: the linked security instance is a row of this same table.
	 */
	@ManyToOne
	@JoinColumn(name = "ID_SECURITY_SYSTEM_INSTANCE", referencedColumnName = "ID")
	private SystemInstance securitySystemInstance;

	/**
	 * This field is the owning side that SystemSeg.instances maps by the name "system". The column
	 * is declared non-null, so every instance needs a system before it is saved.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ID_SYSTEM", referencedColumnName = "ID", updatable = true, insertable = true, nullable = false)
	private SystemSeg system;

	public SystemInstance() {
		
	}
	/**
	 * Sets only the id, leaving the description, the identification and both references null.
	 */
	public SystemInstance(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSystem(SystemSeg _sys) {
		this.system = _sys;
	}

	public SystemSeg getSystem() {
		return this.system;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String desc) {
		this.description = desc;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public String getIdentification() {
		return this.identification;
	}

	public SystemInstance getSecuritySystemInstance() {
		return securitySystemInstance;
	}

	public void setSecuritySystemInstance(SystemInstance securitySystemInstance) {
		this.securitySystemInstance = securitySystemInstance;
	}

}
