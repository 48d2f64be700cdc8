/*
 * Persistent user record mapped to table SEC_USER, holding login, name, password, e-mail, status
 * and language columns, plus an organization reached through a join alias. It meets the Privileged
 * contract by exposing its id, its uppercased class name as the type name, its organization's id,
 * its granted organizational structures and its transient privileges. Profiles, privileges and the
 * changed flag are marked transient, so the JPA mapping does not write them. Equality and hashing
 * rest on idUser alone, so unsaved users, whose ids are null, all compare equal.
 */
package br.com.db1.security.model.entity;

import br.com.db1.exception.core.object.DB1ExceptionSupport;
import br.com.db1.exception.core.object.DB1ObjectException;
import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBJoinAlias;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;
import br.com.db1.security.model.abstraction.Privileged;
import br.com.db1.security.model.types.LanguageType;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name="SEC_USER")
@MBClass(findByConditionStatementName="findUserWithProfiles")
public class User implements Serializable, Privileged, DB1ExceptionSupport {

	private static final long serialVersionUID = 1L;

	/**
	 * String keys, each equal to its own name; SECURITY_PRIVILEGES is the session attribute that
	 * DB1SecurityParameterHandler reads as a map of privileges.
	 */
	public static final String USER_SIMULATING = "USER_SIMULATING";

	public static final String USER = "USER";

	public static final String APPLICATION_PRIVILEGES = "APPLICATION_PRIVILEGES";
	
	public static final String SECURITY_PRIVILEGES = "SECURITY_PRIVILEGES";
	
	public static final String USER_CONNECTED = "USER_CONNECTED";

	/**
	 * Filled from sequence SEQ_USER; equals and hashCode depend only on this field.
	 */
	@Id
	@MBSequenceGenerator(sequenceName="SEQ_USER")
	@Column(name="ID",nullable=false,precision=8,scale=0)
	private Long idUser;

	@Column(name="LOGIN",length=120,nullable=false)
	private String login;	

	@Column(name="NAME",length=100,nullable=false)
	private String name;	

	@Column(name="PASSWORD",length=32,nullable=false)
	private String password;	

	@Column(name="EMAIL",length=120,nullable=true)
	private String email; 

	@Column(name="ACTIVE",nullable=false)
	private Boolean active;
	
	@Column(name="CHANGE_PASSWORD",nullable=false)
	private Boolean changepassword;
	
	@Column(name="LANGUAGE",length=5,nullable=false)
	private LanguageType language;

	/**
	 * Has no column annotation and is mapped through the join alias "org"; getOrganizationId
	 * dereferences it, so it must be set before that call.
	 */
	@MBJoinAlias(name="org")
	private Organization organization;
	
	@Column(name="INHERITS_ORGANIZATION_PRIV",nullable=false)
	private Boolean inheritsOrganizationPrivileges;
	
	/**
	 * Rows in SEC_GRANT whose ID_PRIVILEGED matches this user's ID, each pointing through
	 * ID_ORGANIZATIONAL_STRUCTURE to a structure.
	 */
	@ManyToMany
	@JoinTable(
			name="SEC_GRANT",
			joinColumns=@JoinColumn(name="ID_PRIVILEGED",
			referencedColumnName="ID"),
			inverseJoinColumns=@JoinColumn(name="ID_ORGANIZATIONAL_STRUCTURE",
			referencedColumnName="ID"))
	private List<OrganizationalStructure> organizationalStructures;

	@Transient
	private List<Grant> profiles;
	
	/**
	 * Starts as false, but setChanged accepts null, so getChanged and isChanged can return null.
	 */
	@Transient
	private Boolean changed = false;
	
	@Transient
	private List<Privilege> privileges;
	
	public User() {}
	
	/**
	 * Sets only login and password; idUser stays null, so any two users built this way are equal
	 * under equals.
	 */
	public User(String login, String pass) {
		this.login = login;
		this.password = pass;
	}
	
	public Long getIdUser() {
		return idUser;
	}

	public void setIdUser(Long _id) {
		this.idUser = _id;
	}

	public String getLogin() {
		return login;
	}
	
	public void setLogin(String login) {
		this.login = login;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String _name) {
		this.name = _name;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String _pass) {
		this.password = _pass;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean _active) {
		this.active = _active;
	}
	
	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization _org) {
		this.organization = _org;
	}
	
	public void setChangepassword(Boolean _changepassword) {
		this.changepassword = _changepassword;
	}

	public Boolean getChangepassword() {
		return changepassword;
	}

	public LanguageType getLanguage() {
		return language;
	}

	public void setLanguage(LanguageType _language) {
		this.language = _language;
	}
	
	/**
	 * Throws NullPointerException when this user's language is null; with language pt_BR, passing
	 * en_US gives true, and passing null gives true.
	 */
	public boolean isLanguageChanged(LanguageType _lang) {
		return !this.language.equals(_lang);
	}

	@Override
	public List<OrganizationalStructure> getOrganizationalStructures() {
		return organizationalStructures;
	}

	public void setOrganizationalStructures(
			List<OrganizationalStructure> organizationalStructures) {
		this.organizationalStructures = organizationalStructures;
	}

	public List<Grant> getProfiles() {
		return profiles;
	}

	public void setProfiles(List<Grant> profiles) {
		this.profiles = profiles;
	}
	
	@Override
	public List<Privilege> getPrivileges() {
		return this.privileges;
	}

	@Override
	public void setPrivileges(List<Privilege> privileges) {
		this.privileges = privileges;
	}

	/**
	 * Joins id and login with a space: id 7 and login admin give "7 admin", and an unsaved user
	 * gives "null admin".
	 */
	public String toString() {
		return this.idUser+" "+this.login;
	}
	
	/**
	 * Computes 31 * 1 + idUser.hashCode(): id 5L gives 31 + 5 = 36, and a null id gives 31, which
	 * is consistent with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((idUser == null) ? 0 : idUser.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class, so an instance of a subclass never equals a plain
		// User with the same id.
		if (getClass() != obj.getClass())
			return false;
		User other = (User) obj;
		if (idUser == null) {
			if (other.idUser != null)
				return false;
		} else if (!idUser.equals(other.idUser))
			return false;
		return true;
	}

	@Override
	public DB1ObjectException getObjectException() {
		// Always returns null.
		return null;
	}

	public void setInheritsOrganizationPrivileges(
			Boolean inheritsOrganizationPrivileges) {
		this.inheritsOrganizationPrivileges = inheritsOrganizationPrivileges;
	}

	public Boolean getInheritsOrganizationPrivileges() {
		return inheritsOrganizationPrivileges;
	}

	@Override
	public Long getPrivilegedId() {
		return this.getIdUser();
	}

	@Override
	public String getPrivilegedTypeName() {
		// Gives "USER" for this class, matching the USER constant; a subclass would report its own
		// uppercased simple name instead.
		return this.getClass().getSimpleName().toUpperCase();
	}

	@Override
	public Long getOrganizationId() {
		// Throws NullPointerException when no organization has been set.
		return this.getOrganization().getIdOrganization();
	}

	public void setChanged(Boolean changed) {
		this.changed = changed;
	}

	public Boolean getChanged() {
		return changed;
	}
	/**
	 * Same value as getChanged, offered under the is-prefixed name.
	 */
	public Boolean isChanged() {
		return this.getChanged();
	}

}
