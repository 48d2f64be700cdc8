/*
 * Spring user service that checks users before they are saved and builds the session state for a
 * login. A login goes through authenticate, then authenticateInSession, which clears earlier
 * session keys, checks system access and stores user, system, locale and organization; connect
 * then needs that state, binds a system instance and organizational structure, and stores the
 * granted privileges keyed by identifier. simulateUser uses the same path for a target user and
 * records the simulating user afterwards. Session reads and writes go through DB1Session's current
 * session. Password mail and password change work on the stored user row.
 */
package br.com.db1.security.service.impl;

import br.com.db1.exception.DB1Exception;
import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.exception.validate.DB1ValidateException;
import br.com.db1.library.mail.DadosMensagem;
import br.com.db1.library.mail.EnviaEmail;
import br.com.db1.library.mail.SMTPServer;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;
import br.com.db1.security.dao.ConfigSendMailDao;
import br.com.db1.security.dao.UserDao;
import br.com.db1.security.model.entity.ConfigSendMail;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.security.model.entity.User;
import br.com.db1.security.model.types.LanguageType;
import br.com.db1.security.service.GrantService;
import br.com.db1.security.service.OrganizationService;
import br.com.db1.security.service.PrivilegeService;
import br.com.db1.security.service.SystemSegService;
import br.com.db1.security.service.UserService;
import br.com.db1.security.util.I18N;
import br.com.db1.security.util.SecurityUtil;
import br.com.db1.security.util.VersionControl;
import br.com.db1.session.DB1Session;
import br.com.db1.session.SessionFlexResolver;
import br.com.db1.session.interceptor.IgnoreValidateSession;
import br.com.db1.session.model.DB1LocaleSettings;
import br.com.db1.session.model.DB1UserSession;

import flex.messaging.FlexContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("userService")
@Transactional(rollbackFor = Exception.class)
public class UserServiceImpl
                extends GenericMyBatisServiceImpl<User, Long>
                implements UserService {
        /**
         * Concrete DAO for the user-specific queries; it is also registered as the generic DAO in
         * setUserDao.
         */
        private UserDao userDao;


        /** Stores SystemService. */
        @Autowired
        private SystemSegService systemSegService;

        /** Stores PrivilegeService. */
        @Autowired
        private PrivilegeService privilegeService;

        /**
         * Decides system access during login and the SYSTEM_ACCESS check during connect.
         */
        @Autowired
        private GrantService grantService;

        @Autowired
        private ApplicationContext applicationContext;

        /**
         * Source of the mail settings; sendMail reads only the row with id 1.
         */
        @Autowired
        private ConfigSendMailDao configSendMailDao;

        public UserDao getUserDao() {
                return userDao;
        }

        @Autowired
        public void setUserDao(UserDao userDao) {
                this.userDao = userDao;
                // Without this, inherited save and find calls would not go through the user DAO.
                this.setGenericDao(userDao);
        }

        @Override
        protected void beforeSave(User newObject,
                        User oldObject) throws DB1PersistenceException {
                // The organization check runs first: it throws when the user has no organization,
                // so validateUserLogin never reaches a null organization.
                validateMasterOrganizationUser(newObject);
                validateUserLogin(newObject);
                super.beforeSave(newObject, oldObject);
        }

        /**
         * Keeps each top-level organization (one with no parent) with at least one active user who
         * inherits its privileges. Saving a non-inheriting user into such an organization is
         * allowed only if another active inheriting user exists; otherwise err.cannotSave is
         * thrown. Inheriting users and users of child organizations are not checked here.
         */
        private void validateMasterOrganizationUser(User user) {
                if (user.getOrganization() != null) {
                        OrganizationService organizationService = (OrganizationService) applicationContext
                                        .getBean("organizationService");
                        Organization organization = organizationService
                                        .refresh(user.getOrganization());
                        if (organization.getParentOrganization() == null
                                        && !user.getInheritsOrganizationPrivileges()) {
                                StringBuilder condition = new StringBuilder();
                                condition.append(" sec_user.id_organization = :idOrganization ");
                                condition.append(" and sec_user.active = 1 ");
                                condition.append(
                                                " and sec_user.inherits_organization_priv = 1 ");
                                // An existing user is excluded from the count, so turning the only
                                // inheriting user into a non-inheriting one is rejected; a new
                                // user has no id, so nothing is excluded.
                                if (user.getIdUser() != null) {
                                        condition.append(" and sec_user.id != :idUser ");
                                }
                                List<User> users = userDao.findByCondition(condition.toString(),
                                                "idOrganization",
                                                user.getOrganization().getIdOrganization(),
                                                "idUser", user.getIdUser());
                                if ((users == null)
                                                || (users.size() <= 0)) {
                                        throw new DB1Exception(
                                                        String.format(I18N.getMessage(
                                                                        UserServiceImpl.class,
                                                                        "err.cannotSave"),
                                                                        user.getOrganization()
                                                                                        .getDescription()));
                                }
                        }
                } else {
                        throw new DB1Exception(
                                        I18N.getMessage(UserServiceImpl.class,
                                                        "err.userOrganization"));
                }
        }

        /**
         * A login must be unique within an organization domain. The user's id is bound twice: for
         * a new user it is null, so id != null is unknown in SQL and matches nothing, and the :id2
         * is null branch makes every user with that login count; for an existing user only its own
         * row is excluded. Example: saving a new user with an existing login in the same domain
         * finds one row and throws err.loginOnUse.
         */
        public void validateUserLogin(User user) {
                List<User> users = userDao
                                .findByCondition(
                                                " sec_user.login = :login and sec_organization.domain = :domain and (sec_user.id != :id or :id2 is null) ",
                                                "login", user.getLogin(), "domain",
                                                user.getOrganization().getDomain(), "id",
                                                user.getIdUser(), "id2", user.getIdUser());
                if ((users != null)
                                && (users.size() > 0)) {
                        throw new DB1Exception(
                                        String.format(I18N.getMessage(
                                                        UserServiceImpl.class, "err.loginOnUse"),
                                                        user.getLogin(), user.getOrganization()
                                                                        .getDomain()));
                }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @IgnoreValidateSession
        public User authenticate(final String login, final String password,
                        final String domain) throws DB1Exception {
                // The DAO does the credential match; null means no user matches the login,
                // password and domain.
                User userAuth = userDao.authenticate(login, password, domain);
                if (userAuth == null) {
                        throw new DB1ValidateException(
                                        I18N.getMessage(UserServiceImpl.class,
                                                        "err.userOrPasswordNotFound"));
                }
                // An inactive user is rejected only after a successful match, with its own
                // message.
                if (!userAuth.getActive()) {
                        throw new DB1ValidateException(I18N.getMessage(UserServiceImpl.class,
                                        "err.userInactive"));
                }
                return userAuth;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @IgnoreValidateSession
        public List<Object> authenticateInSession(final String login, final String password,
                        final LanguageType lang,
                        final String systemName, final String domain) {
                // A Flex session is created only when the call comes through a Flex client;
                // otherwise whatever current session exists is used.
                if (FlexContext.getFlexClient() != null) {
                        DB1Session.createSession(new SessionFlexResolver(), null);
                }
                // The requested locale is registered before authentication, so it is in the
                // session even when authentication throws; authenticateInSession later replaces it
                // with the user's stored language.
                DB1LocaleSettings locale = new DB1LocaleSettings(lang.name());
                registerInSession("db1-locale-settings", locale);
                User userAuth = this.authenticate(login, password, domain);
                // The stored language is written only when it differs from lang, so an unchanged
                // login does not update the user.
                if (userAuth.isLanguageChanged(lang)) {
                        userAuth.setLanguage(lang);
                        userDao.saveOrUpdate(userAuth);
                }
                return this.authenticateInSession(userAuth, systemName);
        }

        @Override
        @IgnoreValidateSession
        public List<Object> simulateUser(String login, String domain, String systemName,
                        String myPassword,
                        User myUser) {
                List<Object> result = null;

                try {
                        // The caller proves identity again with their own password; any validation
                        // failure from authenticate, including an inactive account, is reported as
                        // err.wrongPassword.
                        myUser = this.authenticate(myUser.getLogin(), myPassword, myUser
                                        .getOrganization().getDomain());
                } catch (DB1ValidateException e) {
                        throw new DB1ValidateException(
                                        I18N.getMessage(UserServiceImpl.class, "err.wrongPassword"));
                }
                // authenticate either returns a non-null user or throws, so this branch runs
                // whenever the password check passes.
                if (myUser != null) {
                        // The target must be active and unique for the login and domain; zero
                        // matches and several matches each throw their own error.
                        List<User> users = this.findByCondition(
                                        " sec_user.login = :login and sec_organization.domain = :domain and sec_user.active = 1 ",
                                        "login", login, "domain", domain);
                        if ((users == null) || (users.size() == 0)) {
                                throw new DB1ValidateException(String.format(I18N
                                                .getMessage(UserServiceImpl.class, "err.userNotFound"),
                                                login, domain));
                        }
                        if (users.size() > 1) {
                                throw new DB1ValidateException(String.format(I18N
                                                .getMessage(UserServiceImpl.class,
                                                                "err.moreThanOneUser"),
                                                login, domain));
                        }
                        // Only an administrator (a user who inherits his organization's privileges) of
                        // the target's organization, or of one above it, may simulate the target.
                        if (!myUser.getInheritsOrganizationPrivileges()
                                        || !users.get(0).getOrganization().isInTheSameClassification(
                                                        myUser.getOrganization().getClassification())) {
                                throw new DB1ValidateException(String.format(I18N
                                                .getMessage(UserServiceImpl.class, "err.cannotSimulate"),
                                                login, domain));
                        }

                        // authenticateInSession disconnects first, which removes USER_SIMULATING,
                        // so the simulating user has to be registered after it.
                        result = this.authenticateInSession(users.get(0), systemName);
                        this.registerInSession("USER_SIMULATING", myUser);
                }
                return result;
        }

        @IgnoreValidateSession
        public List<Object> authenticateInSession(final User user, final String systemName) {
                // Keys from an earlier login are cleared before the new state is written.
                if (DB1Session.getCurrentSessionType() != null) {
                        this.disconnect();
                }
                if (user != null) {
                        // Returns the system only when the user has access to it; null leads to
                        // err.userHasNoAccess.
                        SystemSeg systemSeg = grantService
                                        .loadSystemWithHasAccess(user, systemName);
                        if (systemSeg != null) {
                                // Session keys are written only when a session exists; without one
                                // the user is still returned.
                                if (DB1Session.getCurrentSessionType() != null) {
                                        DB1UserSession sessionUser = new DB1UserSession();
                                        sessionUser.setUserName(user.getLogin());
                                        DB1LocaleSettings locale = new DB1LocaleSettings(user
                                                        .getLanguage().name());
                                        registerInSession("db1-user-session", sessionUser);
                                        registerInSession("db1-locale-settings", locale);
                                        registerInSession("USER", user);
                                        registerInSession("SYSTEM", systemSeg);
                                        // The organization in session starts as the user's own;
                                        // changeOrganizationInSession can switch it later.
                                        this.changeOrganizationInSession(user.getOrganization());

                                }
                                // The result holds only the user; a null user gives null instead
                                // of a list.
                                List<Object> listReturn = new ArrayList<Object>();
                                listReturn.add(user);
                                return listReturn;
                        } else {
                                throw new DB1ValidateException(I18N.getMessage(
                                                UserServiceImpl.class,
                                                "err.userHasNoAccess"));
                        }
                }
                return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void changeOrganizationInSession(
                        final Organization organization) {
                this.registerInSession("ORGANIZATION_IN_SESSION", organization);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @IgnoreValidateSession
        public List<Privilege> connect(final String instanceIdentification,
                        final OrganizationalStructure organizationalStructure) {
                // Needs USER from an earlier authenticateInSession, else err.noUserLogged; SYSTEM
                // is read from the same login.
                validateUserLoggedIn();

                SystemSeg systemSeg = (SystemSeg) this.getFromSession("SYSTEM");
                User user = (User) this.getFromSession("USER");

                // The instance is resolved within the logged-in system and throws a validation
                // error if unknown.
                SystemInstance systemInstance = systemSegService
                                .findSystemInstanceByIdentification(systemSeg.getName(),
                                                instanceIdentification);
                // The SYSTEM_ACCESS privilege must be granted for this instance and structure
                // before anything is stored.
                boolean pass = grantService.checkPrivilegeByIdentification(user, "SYSTEM_ACCESS",
                                systemInstance, organizationalStructure);
                if (!pass) {
                        throw new DB1ValidateException(String.format(
                                        I18N.getMessage(UserServiceImpl.class,
                                                        "err.userHasNoPrivilege"),
                                        instanceIdentification));
                }
                registerInSession("SYSTEM_INSTANCE", systemInstance);
                registerInSession("ORGANIZATIONAL_STRUCTURE_SEG_IN_SESSION",
                                organizationalStructure);

                // This flag is what validateUserConnected checks.
                registerInSession("USER_CONNECTED", true);
                // Privileges are indexed by identifier; if two share one, the later in the list
                // wins in the map, while the returned list keeps both.
                Map<String, Privilege> privilegesMap = new HashMap<String, Privilege>();
                List<Privilege> privileges = privilegeService.loadPrivileges(user,
                                systemInstance, organizationalStructure);
                for (Privilege privilege : privileges) {
                        privilegesMap.put(privilege.getIdentifier(), privilege);
                }
                this.registerInSession("APPLICATION_PRIVILEGES", privilegesMap);
                return privileges;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @IgnoreValidateSession
        public List<Privilege> loadSecurityPrivileges(final SystemInstance systemInstance) {
                // Reads the logged-in user without validating it and passes null for the
                // organizational structure; the result goes under SECURITY_PRIVILEGES, separate
                // from the APPLICATION_PRIVILEGES that connect stores.
                User user = (User) this.getFromSession("USER");

                Map<String, Privilege> privilegesMap = new HashMap<String, Privilege>();
                List<Privilege> privileges = privilegeService.loadPrivileges(user,
                                systemInstance, null);
                for (Privilege privilege : privileges) {
                        privilegesMap.put(privilege.getIdentifier(), privilege);
                }
                this.registerInSession("SECURITY_PRIVILEGES", privilegesMap);
                return privileges;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @IgnoreValidateSession
        public void disconnect() {
                // Clears login, simulation, connection and privilege keys so that the next login
                // starts from an empty state.
                this.removeFromSession("db1-user-session");
                this.removeFromSession("db1-locale-settings");
                this.removeFromSession("USER");
                this.removeFromSession("USER_SIMULATING");
                this.removeFromSession("SYSTEM");
                this.removeFromSession("USER_CONNECTED");
                this.removeFromSession("ORGANIZATIONAL_STRUCTURE_SEG_IN_SESSION");
                this.removeFromSession("ORGANIZATIONAL_STRUCTURE_APP_IN_SESSION");
                this.removeFromSession("SYSTEM_INSTANCE");
                this.removeFromSession("APPLICATION_PRIVILEGES");
                this.removeFromSession("SECURITY_PRIVILEGES");
        }

        /**
         * Static and reads the current session directly; a missing or false USER_CONNECTED means
         * connect has not completed.
         */
        public static void validateUserConnected() {
                Boolean userConnected = (Boolean) DB1Session.getCurrentSessionType().getAttribute(
                                "USER_CONNECTED");
                if ((userConnected == null)
                                || (!userConnected)) {
                        throw new DB1ValidateException(I18N.getMessage(UserServiceImpl.class,
                                        "err.userNotConnected"));
                }
        }

        /**
         * Passes only when a USER attribute exists, which authenticateInSession sets when a
         * session is present.
         */
        public static void validateUserLoggedIn() {
                User user = (User) DB1Session.getCurrentSessionType().getAttribute("USER");
                if (user == null) {
                        throw new DB1ValidateException(
                                        I18N.getMessage(UserServiceImpl.class, "err.noUserLogged"));
                }
        }

        @Override
        public void sendMail(final User user, final String password, String encryptedPassword)
                        throws DB1Exception {

                // When no encrypted form is supplied it is derived from the plain password; any
                // failure is rethrown as DB1Exception with the original message.
                if ((encryptedPassword == null)
                                || ("".equals(encryptedPassword))) {
                        try {
                                encryptedPassword = this.encryptPassword(password);
                        } catch (Exception e) {
                                e.printStackTrace();
                                throw new DB1Exception(e.getMessage());
                        }
                }

                // Settings come from the fixed row id 1; without that row nothing is sent and the
                // stored password stays unchanged.
                ConfigSendMail configSendMail = configSendMailDao.findById(1L);

                if (configSendMail != null) {
                        DadosMensagem dadosMensagem = new DadosMensagem();

                        dadosMensagem.setPara(user.getEmail());
                        dadosMensagem.setDe(configSendMail.getEmailFrom());
                        dadosMensagem.setAssunto(configSendMail.getSubjectEmail());

                        // The template placeholders {password}, {user} and {domain} are replaced
                        // with the plain password, the login and the organization domain.
                        String bodyMail = configSendMail.getBodyEmail();
                        bodyMail = bodyMail.replace("{password}", password);
                        bodyMail = bodyMail.replace("{user}", user.getLogin());
                        bodyMail = bodyMail.replace("{domain}", user.getOrganization().getDomain());

                        dadosMensagem.setMensagem(bodyMail);


                        // The SMTP client is built from the same settings row, with the port
                        // converted to text.
                        SMTPServer server = EnviaEmail.getSMTPServerCliente(
                                        configSendMail.getAccountPassword(),
                                        configSendMail.getAccountAuthenticate(),
                                        configSendMail.getSecureAuthenticate(),
                                        configSendMail.getSmtpPort().toString(),
                                        configSendMail.getSmtpServer());
                        try {
                                EnviaEmail.enviarEmail(dadosMensagem, server);
                        } catch (MessagingException e) {
                                throw new DB1Exception(I18N.getMessage(UserServiceImpl.class,
                                                "err.emailError"), e);
                        }

                        // The password is stored only after the mail is sent; a MessagingException
                        // aborts before the update, so the user keeps the old password.
                        user.setPassword(encryptedPassword);
                        userDao.update(user);
                }
        }

        @Override
        public User updatePassword(User user, String password, String oldPassword) {

                Object[] params = new Object[] { "idUser", user.getIdUser() };

                // Loads the user by id through the findUserWithoutFilter statement; when no row
                // matches, null is returned.
                List<User> users = userDao.findByConditionStatement("findUserWithoutFilter",
                                "SEC_USER.ID = :idUser", params);
                if (users.size() > 0) {
                        User u = users.get(0);

                        // oldPassword is compared with the stored value as it is, so it must be in
                        // the stored form; on a match the new password is saved and the
                        // change-password flag cleared.
                        if (oldPassword.equals(u.getPassword())) {
                                u.setPassword(password);
                                u.setChangepassword(false);
                                return userDao.update(u);
                        } else {
                                throw new DB1Exception(I18N.getMessage(UserServiceImpl.class,
                                                "err.lastPasswordIncorrect"));
                        }
                }
                return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String encryptPassword(String password) throws Exception {
                // sendMail uses this to derive the stored form from the plain password.
                return SecurityUtil.encryptPassword(password);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @IgnoreValidateSession
        public void registerInSession(final String key, final Object obj) {
                // These session helpers act on DB1Session's current session type.
                DB1Session.getCurrentSessionType().registerInSession(key, obj);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @IgnoreValidateSession
        public void removeFromSession(String key) {
                DB1Session.getCurrentSessionType().removeAttribute(key);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @IgnoreValidateSession
        public Object getFromSession(String key) {
                return DB1Session.getCurrentSessionType().getAttribute(key);
        }


        @Override
        @IgnoreValidateSession
        public List<User> findUserOrganizationalStructures(
                        final SystemInstance systemInstance,
                        final Profile profile) {
                return this.getUserDao().findUserOrganizationalStructures(systemInstance, profile);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @IgnoreValidateSession
        public String ping() {
                // Returns "OK" when a user session can be obtained, and otherwise the exception's
                // message instead of throwing.
                try {
                        DB1Session.getDB1UserSession();
                        return "OK";
                } catch (Exception e) {
                        return e.getMessage();
                }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @Transactional(readOnly = true)
        @IgnoreValidateSession
        public void validateVersion(final String version) {
                // The client version must exactly equal the version of the versionControl bean;
                // both values go into err.invalidVersion.
                VersionControl versionControl = (VersionControl) applicationContext
                                .getBean("versionControl");
                if (!versionControl.getVersion().equals(version)) {
                        throw new DB1Exception(
                                        String.format(I18N
                                                        .getMessage(UserServiceImpl.class,
                                                                        "err.invalidVersion"),
                                                        version,
                                                        versionControl.getVersion()));
                }
        }


        @Override
        public Long countUsers(String condition) {
                // The condition text goes to the DAO unchanged.
                return userDao.countUsers(condition);
        }


        @Override
        @IgnoreValidateSession
        public User findUserById(Long idUser) throws DB1PersistenceException {
                // Same unfiltered statement as updatePassword; returns the first match, or null
                // when there is none.
                Object[] params = new Object[] { "idUser", idUser };
                List<User> users = userDao.findByConditionStatement("findUserWithoutFilter",
                                "SEC_USER.ID = :idUser",
                                params);
                if ((users != null) && (users.size() > 0)) {
                        return users.get(0);
                }
                return null;
        }
}
