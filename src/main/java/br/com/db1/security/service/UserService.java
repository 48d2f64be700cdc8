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

/**
 * User and session operations over the generic MyBatis service with Long ids.
 */
public interface UserService extends GenericMyBatisService<User, Long> {

	/**
	 * Returns an untyped list, so callers must know each element's type and cast it.
	 */
	public List<Object> authenticateInSession(String login, String password, LanguageType languageType, String identification, String systemName);

	public void sendMail(User user, String mailFrom, String mailBody);

	public List<User> findUserOrganizationalStructures(SystemInstance systemInstance, Profile profile);

	public User updatePassword(User user, String oldPassword, String newPassword);

	/**
	 * These three methods form a string-keyed session store. Keys such as the constants on User
	 * can be used.
	 */
	public void registerInSession(String key, Object value);

	public void removeFromSession(String key);

	public Object getFromSession(String key);

	public void validateVersion(String parseJSON);

	public List<Privilege> connect(String login, OrganizationalStructure classification);

	public void disconnect();

	public User authenticate(String login, String password, String systemName);

	public String ping();

	public void changeOrganizationInSession(Organization organization);

	/**
	 * Declares plain Exception, so every caller must catch or rethrow it.
	 */
	public String encryptPassword(String parameter) throws Exception;

	public List<Privilege> loadSecurityPrivileges(SystemInstance systemInstance);

	/**
	 * Like authenticateInSession, returns an untyped list.
	 */
	public List<Object> simulateUser(String timeZoneId, String login, String clearanceName,
			String systemName, User privilegedSimulation);

	public Long countUsers(String filter);

	public User findUserById(Long id);
}
