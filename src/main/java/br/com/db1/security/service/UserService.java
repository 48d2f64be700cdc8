/*
 * Contract for users keyed by Long, covering authentication, session storage, connecting to a
 * system instance, password handling and user simulation. Session values are written, read and
 * removed by key through registerInSession, getFromSession and removeFromSession.
 */
package br.com.db1.security.service;

import br.com.db1.myBatisPersistence.service.GenericMyBatisService;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.User;
import br.com.db1.security.model.types.LanguageType;

import java.util.List;

public interface UserService extends GenericMyBatisService<User, Long> {

	/**
	 * Returns an untyped List<Object>, as simulateUser does, so callers must know each element's
	 * type and position.
	 */
	public List<Object> authenticateInSession(String login, String password, LanguageType lang, String systemName, String domain);

	public void sendMail(User user, String password, String encryptedPassword);

	public List<User> findUserOrganizationalStructures(SystemInstance systemInstance, Profile profile);

	/**
	 * Takes both the new and the old password.
	 */
	public User updatePassword(User user, String password, String oldPassword);

	public void registerInSession(String key, Object value);

	public void removeFromSession(String key);

	public Object getFromSession(String key);

	public void validateVersion(String version);

	/**
	 * Chooses the instance by identification string and returns the privileges for it.
	 */
	public List<Privilege> connect(String instanceIdentification, OrganizationalStructure organizationalStructure);

	public void disconnect();

	public User authenticate(String login, String password, String domain);

	public String ping();

	public void changeOrganizationInSession(Organization organization);

	/**
	 * Declares the checked Exception, so every caller must handle it or declare it.
	 */
	public String encryptPassword(String password) throws Exception;

	public List<Privilege> loadSecurityPrivileges(SystemInstance systemInstance);

	/**
	 * Also takes the caller's own password and User alongside the login to simulate.
	 */
	public List<Object> simulateUser(String login, String domain, String systemName,
			String myPassword, User myUser);

	public Long countUsers(String condition);

	public User findUserById(Long id);
}
