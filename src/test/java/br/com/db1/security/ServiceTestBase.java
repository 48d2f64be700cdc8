/*
 * Base class of the service tests. Login depends on a session existing, and the base @Before
 * creates one before any subclass @Before runs. The services injected here are the real beans, so
 * each call passes through their session guard. Most helpers fill in only the fields the services
 * need and return unsaved entities. structure and organization instead save at once and return the
 * stored result.
 */
package br.com.db1.security;

import br.com.db1.security.model.abstraction.Privileged;
import br.com.db1.security.model.entity.Grant;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.security.model.entity.User;
import br.com.db1.security.model.types.LanguageType;
import br.com.db1.security.model.types.ProfileType;
import br.com.db1.security.service.GrantService;
import br.com.db1.security.service.OrganizationService;
import br.com.db1.security.service.OrganizationalStructureService;
import br.com.db1.security.service.PrivilegeService;
import br.com.db1.security.service.ProfileService;
import br.com.db1.security.service.SystemSegService;
import br.com.db1.security.service.UserService;
import br.com.db1.security.util.SecurityUtil;
import br.com.db1.session.DB1Session;
import br.com.db1.session.SessionHTTPResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.transaction.annotation.Transactional;

/**
 * The program's Spring context (service beans with their transactions and session guard), an
 * HTTP session per test, and every test rolled back; the data-making helpers of the tests
 * (structures and organizations are saved, the others built for the test to save).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public abstract class ServiceTestBase {

	@Autowired
	protected ApplicationContext context;

	@Autowired
	protected UserService userService;

	@Autowired
	protected OrganizationService organizationService;

	@Autowired
	protected OrganizationalStructureService structureService;

	@Autowired
	protected SystemSegService systemService;

	@Autowired
	protected PrivilegeService privilegeService;

	@Autowired
	protected ProfileService profileService;

	@Autowired
	protected GrantService grantService;

	@Before
	public void useHttpSession() {
		// JUnit runs a superclass @Before before those of subclasses, so a subclass login always
		// lands in this fresh session rather than one left over from an earlier test.
		DB1Session.createSession(new SessionHTTPResolver(context), "db1SessionHTTP");
	}

	/** Logs in as the given user of the system DB1CORESECURITY, as SecurityWS does. */
	protected void login(String login, String domain, String password) throws Exception {
		// Callers give the plain password, which is encrypted before it reaches
		// authenticateInSession. The language is always pt_BR, which is why the Portuguese
		// messages appear in the asserts.
		userService.authenticateInSession(login, SecurityUtil.encryptPassword(password), LanguageType.pt_BR, "DB1CORESECURITY", domain);
	}

	protected void loginAdmin() throws Exception {
		// User admin of domain db1, with password admin, is the user 1 the tests read back.
		login("admin", "db1", "admin");
	}

	protected OrganizationalStructure structure(String description, OrganizationalStructure parent, SystemInstance instance) {
		OrganizationalStructure structure = new OrganizationalStructure();
		structure.setDescription(description);
		structure.setActive(true);
		// Every structure made here is an active leaf, not a folder.
		structure.setFolder(false);
		structure.setSystemInstance(instance);
		structure.setParentOrganizationalStructure(parent);
		return structureService.save(structure);
	}

	/**
	 * Saved at once, so the returned object carries the id and classification the service
	 * assigned, e.g. 001.001 for the first child of db1.
	 */
	protected Organization organization(String description, String domain, Organization parent) {
		Organization organization = new Organization();
		organization.setDescription(description);
		organization.setDomain(domain);
		organization.setFolder(false);
		organization.setParentOrganization(parent);
		return organizationService.save(organization);
	}

	protected User user(String login, Organization organization, boolean inherits) {
		// Not saved, and the password "x" is stored as given, without encryption. The user is
		// active and is not asked to change the password.
		User user = new User(login, "x");
		user.setName(login);
		user.setActive(true);
		user.setChangepassword(false);
		user.setLanguage(LanguageType.pt_BR);
		user.setInheritsOrganizationPrivileges(inherits);
		user.setOrganization(organization);
		return user;
	}

	/** A public profile described "P" and its owner's description. */
	protected Profile profile(Organization owner, SystemSeg system, Privilege... privileges) {
		Profile profile = new Profile();
		// The description is "P" followed by the owner's, e.g. owner "Filial" gives "PFilial",
		// which ProfileTest expects.
		profile.setDescription("P" + owner.getDescription());
		profile.setOrganization(owner);
		profile.setSystem(system);
		profile.setProfileType(ProfileType.PUBLIC);
		profile.setPrivileges(Arrays.asList(privileges));
		return profile;
	}

	protected Grant grant(Privileged privileged, Profile profile, SystemInstance instance, OrganizationalStructure structure) {
		Grant grant = new Grant();
		// A null structure makes a grant that names no structure; the tests pass organizations as
		// the privileged side.
		grant.setPrivileged(privileged);
		grant.setProfile(profile);
		grant.setSystemInstance(instance);
		grant.setOrganizationalStructure(structure);
		return grant;
	}

	/** A privilege of DB1CORESECURITY, described by its identifier in lower case. */
	protected Privilege privilege(String identifier, boolean folder, Privilege parent, String classification) {
		Privilege privilege = new Privilege();
		privilege.setIdentifier(identifier);
		privilege.setDescription(identifier.toLowerCase());
		privilege.setFolder(folder);
		// The system is looked up by name on each call. The classification is usually null, so
		// that save derives it from the parent, and is given only for createPrivileges imports.
		privilege.setSystem(systemService.findSystemByName("DB1CORESECURITY"));
		privilege.setParentPrivilege(parent);
		privilege.setClassification(classification);
		return privilege;
	}

	/** The identifiers of the privileges, sorted. */
	protected List<String> identifiers(List<Privilege> privileges) {
		List<String> identifiers = new ArrayList<String>();
		for (Privilege privilege : privileges) {
			identifiers.add(privilege.getIdentifier());
		}
		// Sorting makes the comparison ignore the service's order, e.g. [TOTAL_ACCESS, A] becomes
		// [A, TOTAL_ACCESS].
		Collections.sort(identifiers);
		return identifiers;
	}
}
