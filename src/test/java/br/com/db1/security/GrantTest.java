/*
 * Checks how grantService stores grants of a profile on an instance: saveAll for many privileged
 * users at once, replacing and deleting grants, and how an inheriting user sees his organization's
 * grant. Before each test the setup builds structures A, A1 and B and saves three users of
 * organization 1.
 */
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Grants of users and organizations for a profile on an instance, by structure. */
public class GrantTest extends ServiceTestBase {

	private SystemInstance instance;
	private Profile profile = new Profile(1L);
	private OrganizationalStructure a, a1, b;
	private User joe, ann, bob;

	@Before
	public void structuresAndUsers() throws Exception {
		loginAdmin();
		instance = systemService.findSystemInstanceById(1L);
		a = structure("A", null, instance);
		a1 = structure("A1", a, instance);
		b = structure("B", null, instance);
		Organization db1 = organizationService.findById(1L);
		joe = userService.save(user("joe", db1, false));
		ann = userService.save(user("ann", db1, false));
		bob = userService.save(user("bob", db1, false));
	}

	@Test
	public void savesOneGrantForAllStructuresOrOnePerStructure() {
		// Joe covers all three structures, in any order, ann two of them, and bob one but is never
		// marked changed.
		joe.setOrganizationalStructures(Arrays.asList(b, a, a1));
		joe.setChanged(true);
		ann.setOrganizationalStructures(Arrays.asList(a1, b));
		ann.setChanged(true);
		bob.setOrganizationalStructures(Arrays.asList(a));
		grantService.saveAll(Arrays.<Privileged>asList(joe, ann, bob), profile, instance);

		// Joe's full coverage is stored as one grant with no structure, ann's as one grant per
		// structure, and bob, unchanged, gets none.
		assertEquals(Arrays.asList((OrganizationalStructure) null), structures(joe));
		assertEquals(Arrays.asList(a1, b), structures(ann));
		assertTrue(structures(bob).isEmpty());
		// Asked by profile, joe's structure-less grant expands back to A, A1 and B.
		assertEquals(Arrays.asList(a, a1, b), grantService.findOrganizationalStructureByProfile(instance, profile, joe));
		assertEquals(4, grantService.loadAllPrivilegeds(instance, profile, "USER", null).size());
		assertEquals(Arrays.asList(a, a1, b), grantService.loadAllPrivilegeds(instance, profile, "ORGANIZATION", true).get(0).getOrganizationalStructures());
		// an inheriting user also gets his organization's grant
		List<Grant> adminGrants = grantService.findProfileRestrict(instance, profile, (User) userService.getFromSession("USER"));
		assertEquals(Organization.class, adminGrants.get(0).getPrivileged().getClass());
		assertEquals(1, adminGrants.size());

		// Saving joe with an empty structure list leaves him no grant for this profile.
		joe.setOrganizationalStructures(new ArrayList<OrganizationalStructure>());
		grantService.saveAll(Arrays.<Privileged>asList(joe), profile, instance);
		assertTrue(structures(joe).isEmpty());
	}

	@Test
	public void replacesAndDeletesThePrivilegedsGrants() {
		// Saving the list stores one grant per entry, here on A and on B.
		grantService.saveGrantsByProfile(Arrays.asList(grant(joe, profile, instance, a), grant(joe, profile, instance, b)));
		assertEquals(Arrays.asList(a, b), structures(joe));
		// Saving a single grant replaces all of joe's grants for the profile, so only A1 remains.
		grantService.saveGrantByProfile(grant(joe, profile, instance, a1));
		List<Grant> grants = grantService.findProfileRestrict(instance, profile, joe);
		assertEquals(Arrays.asList(a1), structures(joe));
		assertEquals(joe, grants.get(0).getPrivileged());

		grantService.removeById(grants.get(0).getIdGrant());
		assertTrue(structures(joe).isEmpty());
		grantService.saveGrantsByProfile(Arrays.asList(grant(joe, profile, instance, a), grant(joe, profile, instance, b)));
		grantService.save(grant(ann, profile, instance, a));
		// Returns the number deleted, joe's two, and leaves ann's grant on A in place.
		assertEquals(2, grantService.deleteAllPrivilegedGrants(joe, "USER", null, null));
		assertEquals(Arrays.asList(a), structures(ann));
		assertEquals("DB1CORESECURITY", grantService.loadAllSystemInstance(instance.getSystem()).get(0).getIdentification());
	}

	/**
	 * Structures come in the order findProfileRestrict returns them, so the list assertions pin
	 * that order; a structure-less grant shows as null.
	 */
	private List<OrganizationalStructure> structures(User user) {
		List<OrganizationalStructure> result = new ArrayList<OrganizationalStructure>();
		for (Grant grant : grantService.findProfileRestrict(instance, profile, user)) {
			result.add(grant.getOrganizationalStructure());
		}
		return result;
	}
}
