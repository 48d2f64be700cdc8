/*
 * Checks grantService's privilege and access queries for two users: the logged-in admin, who gets
 * access through his organization, and joe, whose only grant is profile 1 on structure A. Before
 * each test the setup builds structures A, A1 under A, and B on instance 1, then saves joe and
 * that grant.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.security.model.entity.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** What a user may do, through the organization he inherits from or through grants of his own. */
public class AccessCheckTest extends ServiceTestBase {

	private SystemInstance instance;
	private Privilege systemAccess;
	private OrganizationalStructure a, a1, b;
	private User admin, joe;

	@Before
	public void grantJoeStructureA() throws Exception {
		loginAdmin();
		admin = (User) userService.getFromSession("USER");
		instance = systemService.findSystemInstanceById(1L);
		// SYSTEM_ACCESS is looked up once per test and reused by every hasGrantByPrivilege call.
		systemAccess = privilegeService.getPrivilegeByName(instance.getSystem(), "SYSTEM_ACCESS");
		a = structure("A", null, instance);
		a1 = structure("A1", a, instance);
		b = structure("B", null, instance);
		joe = userService.save(user("joe", organizationService.findById(1L), false));
		grantService.save(grant(joe, new Profile(1L), instance, a));
	}

	@Test
	public void inheritingUserHasWhatHisOrganizationHas() {
		// Admin has no grant of his own on the new structure B, yet each check passes through his
		// organization.
		assertTrue(grantService.hasGrantByPrivilege(admin, systemAccess, instance, b));
		assertTrue(grantService.checkPrivilegeByIdentification(admin, "SYSTEM_ACCESS", instance, b));
		assertEquals(Arrays.asList("DB1CORESECURITY"), names(grantService.loadAllSystemAccesss(admin)));
		assertEquals(1, grantService.loadAllSystemInstanceAccess(admin, instance.getSystem()).size());
		// Compared as sets, so order is ignored and membership rests on
		// OrganizationalStructure.equals, which compares ids only.
		assertEquals(new HashSet<>(Arrays.asList(a, a1, b)), new HashSet<>(grantService.findOrganizationalStructureAccess(admin, instance)));
	}

	@Test
	public void ownGrantsCoverTheirStructureAndThoseBelow() {
		assertTrue(grantService.hasGrantByPrivilege(joe, systemAccess, instance, a1));
		// B lies outside A's subtree, so joe's grant on A gives him nothing there.
		assertFalse(grantService.hasGrantByPrivilege(joe, systemAccess, instance, b));
		assertFalse(grantService.checkPrivilegeByIdentification(joe, "SYSTEM_ACCESS", instance, b));
		assertEquals(Arrays.asList("DB1CORESECURITY"), names(grantService.loadAllSystemAccesss(joe)));
		assertEquals("DB1CORESECURITY", grantService.loadSystemWithHasAccess(joe, "DB1CORESECURITY").getName());
		assertEquals(1, grantService.loadAllSystemInstanceAccess(joe, instance.getSystem()).size());
		assertEquals(new HashSet<>(Arrays.asList(a, a1)), new HashSet<>(grantService.findOrganizationalStructureAccess(joe, instance)));
		// a classification that only begins with A's is not below A
		b.setClassification(a.getClassification() + "0");
		structureService.save(b);
		// If A's classification is 001, B now holds 0010, which starts with 001 but is no child
		// code (child codes continue after a dot, as 001.002), so the check must still refuse B.
		assertFalse(grantService.hasGrantByPrivilege(joe, systemAccess, instance, b));
	}

	@Test
	public void checksBySessionMapOrByGrants() {
		// Sets the session's system to the one named and its current structure to B for the
		// session-based checks that follow.
		userService.connect("DB1CORESECURITY", b);
		assertTrue(grantService.checkPrivilegeByIdentification("SYSTEM_ACCESS"));
		// The one-argument session check refuses TOTAL_ACCESS for admin, while the two-argument
		// form below falls back to his grants and allows it.
		assertFalse(grantService.checkPrivilegeByIdentification("TOTAL_ACCESS"));
		// no map of that name in the session: the grants of the session's user, instance and structure
		assertTrue(grantService.checkPrivilegeByIdentification("TOTAL_ACCESS", "NO_MAP"));
		try {
			grantService.checkPrivilegeByIdentification("UNKNOWN", "NO_MAP");
			fail();
		} catch (DB1Exception e) {
			// The assertion pins the exact localized text, so changing the message bundle breaks
			// it.
			assertEquals("Privilégio UNKNOWN não encontrado.", e.getMessage());
		}
		try {
			grantService.loadSystemWithHasAccess(joe, "NOSYSTEM");
			fail();
		} catch (DB1Exception e) {
			assertEquals("Sistema NOSYSTEM não encontrado.", e.getMessage());
		}
	}

	/**
	 * Keeps the order the service returns, so the list assertions also pin that order.
	 */
	private List<String> names(List<SystemSeg> systems) {
		List<String> names = new ArrayList<String>();
		for (SystemSeg system : systems) {
			names.add(system.getName());
		}
		return names;
	}
}
