package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.db1.security.model.abstraction.Privileged;
import br.com.db1.security.model.entity.Grant;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.User;
import br.com.db1.security.model.types.LanguageType;
import br.com.db1.security.service.GrantService;
import br.com.db1.security.service.OrganizationService;
import br.com.db1.security.service.OrganizationalStructureService;
import br.com.db1.security.service.SystemSegService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** J17: grants of users and organizations for a profile on an instance, by structure. */
public class GrantTest extends ServiceTestBase {

	@Autowired
	private GrantService grantService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private OrganizationalStructureService structureService;

	private SystemInstance instance;
	private Profile profile = new Profile(1L);
	private OrganizationalStructure a, a1, b;
	private User joe, ann, bob;

	@Before
	public void structuresAndUsers() throws Exception {
		loginAdmin();
		instance = context.getBean(SystemSegService.class).findSystemInstanceById(1L);
		a = structure("A", null);
		a1 = structure("A1", a);
		b = structure("B", null);
		joe = user("joe");
		ann = user("ann");
		bob = user("bob");
	}

	private OrganizationalStructure structure(String description, OrganizationalStructure parent) {
		OrganizationalStructure structure = new OrganizationalStructure();
		structure.setDescription(description);
		structure.setActive(true);
		structure.setFolder(false);
		structure.setSystemInstance(instance);
		structure.setParentOrganizationalStructure(parent);
		return structureService.save(structure);
	}

	private User user(String login) {
		User user = new User(login, "x");
		user.setName(login);
		user.setActive(true);
		user.setChangepassword(false);
		user.setLanguage(LanguageType.pt_BR);
		user.setInheritsOrganizationPrivileges(false);
		user.setOrganization(organizationService.findById(1L));
		return userService.save(user);
	}

	private Grant grant(Privileged privileged, OrganizationalStructure structure) {
		Grant grant = new Grant();
		grant.setPrivileged(privileged);
		grant.setProfile(profile);
		grant.setSystemInstance(instance);
		grant.setOrganizationalStructure(structure);
		return grant;
	}

	@Test
	public void savesOneGrantForAllStructuresOrOnePerStructure() {
		joe.setOrganizationalStructures(Arrays.asList(b, a, a1));
		joe.setChanged(true);
		ann.setOrganizationalStructures(Arrays.asList(a1, b));
		ann.setChanged(true);
		bob.setOrganizationalStructures(Arrays.asList(a));
		grantService.saveAll(Arrays.<Privileged>asList(joe, ann, bob), profile, instance);

		assertEquals(Arrays.asList((OrganizationalStructure) null), structures(joe));
		assertEquals(Arrays.asList(a1, b), structures(ann));
		assertTrue(structures(bob).isEmpty());
		assertEquals(Arrays.asList(a, a1, b), grantService.findOrganizationalStructureByProfile(instance, profile, joe));
		assertEquals(4, grantService.loadAllPrivilegeds(instance, profile, "USER", null).size());
		assertEquals(Arrays.asList(a, a1, b), grantService.loadAllPrivilegeds(instance, profile, "ORGANIZATION", true).get(0).getOrganizationalStructures());
		// an inheriting user also gets his organization's grant
		List<Grant> adminGrants = grantService.findProfileRestrict(instance, profile, (User) userService.getFromSession("USER"));
		assertEquals(Organization.class, adminGrants.get(0).getPrivileged().getClass());
		assertEquals(1, adminGrants.size());

		joe.setOrganizationalStructures(new ArrayList<OrganizationalStructure>());
		grantService.saveAll(Arrays.<Privileged>asList(joe), profile, instance);
		assertTrue(structures(joe).isEmpty());
	}

	@Test
	public void replacesAndDeletesThePrivilegedsGrants() {
		grantService.saveGrantsByProfile(Arrays.asList(grant(joe, a), grant(joe, b)));
		assertEquals(Arrays.asList(a, b), structures(joe));
		grantService.saveGrantByProfile(grant(joe, a1));
		List<Grant> grants = grantService.findProfileRestrict(instance, profile, joe);
		assertEquals(Arrays.asList(a1), structures(joe));
		assertEquals(joe, grants.get(0).getPrivileged());

		grantService.removeById(grants.get(0).getIdGrant());
		assertTrue(structures(joe).isEmpty());
		grantService.saveGrantsByProfile(Arrays.asList(grant(joe, a), grant(joe, b)));
		grantService.save(grant(ann, a));
		assertEquals(2, grantService.deleteAllPrivilegedGrants(joe, "USER", null, null));
		assertEquals(Arrays.asList(a), structures(ann));
		assertEquals("DB1CORESECURITY", grantService.loadAllSystemInstance(instance.getSystem()).get(0).getIdentification());
	}

	private List<OrganizationalStructure> structures(User user) {
		List<OrganizationalStructure> result = new ArrayList<OrganizationalStructure>();
		for (Grant grant : grantService.findProfileRestrict(instance, profile, user)) {
			result.add(grant.getOrganizationalStructure());
		}
		return result;
	}
}
