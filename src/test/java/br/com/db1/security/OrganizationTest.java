/*
 * Exercises the organization tree. Each organization gets a dotted classification of three-digit
 * segments below its parent's. A domain may repeat inside one tree but not across trees. A move
 * renumbers a whole subtree, and a removal takes the descendants with it. Further tests check the
 * listing of organizations with the structures their grants cover, and the creation of a new root
 * with its first user. The base helper saves each organization as it is made, so its
 * classification is already set.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Organizations kept as a tree by classification, with a domain of their own tree. */
public class OrganizationTest extends ServiceTestBase {

	@Test
	public void keepsTheTreeByClassification() throws Exception {
		loginAdmin();
		Organization db1 = organizationService.findById(1L);
		// A and B are siblings under db1 (001), so they take 001.001 and 001.002, and B1 is the
		// first child of B, 001.002.001. A reuses db1's domain and B1 reuses B's, which is
		// accepted inside one tree.
		Organization a = organization("A", "db1", db1);
		Organization b = organization("B", "b", db1);
		Organization b1 = organization("B1", "b", b);
		assertEquals(Arrays.asList("001.001", "001.002", "001.002.001"),
				Arrays.asList(a.getClassification(), b.getClassification(), b1.getClassification()));
		try {
			// A new root starts a separate tree, so the domain b already used in db1's tree is
			// refused.
			organization("Outra", "b", null);
			fail();
		} catch (DB1Exception e) {
			assertEquals("O domínio b já é usado por outra organização.", e.getMessage());
		}
		// another root, whose classification only begins with db1's, and its domain
		Organization apart = organization("Parte", "parte", null);
		apart.setClassification("0010");
		organizationService.save(apart);
		try {
			organization("C", "parte", db1);
			fail();
		} catch (DB1Exception e) {
			assertEquals("O domínio parte já é usado por outra organização.", e.getMessage());
		}
		// other is saved with "outra", and its domain is then changed to b in memory only.
		// existsDomain reports b as taken because it belongs to another tree, while B1's b is
		// shared only within its own tree.
		Organization other = organization("Outra", "outra", null);
		other.setDomain("b");
		assertTrue(organizationService.existsDomain(other));
		assertFalse(organizationService.existsDomain(b1));
		assertEquals("001.002", organizationService.refresh(new Organization(b1.getIdOrganization())).getParentOrganization().getClassification());

		// Moving B under A renumbers B to 001.001.001 and B1 to 001.001.001.001. The hierarchy
		// returns the given node first, then its descendants in classification order.
		b.setParentOrganization(a);
		organizationService.moveClassification(b);
		assertEquals(Arrays.asList("001", "001.001", "001.001.001", "001.001.001.001"), classifications(organizationService.loadOrganizationHierarchy(db1)));
		assertEquals(Arrays.asList("001.001.001", "001.001.001.001"), classifications(organizationService.loadOrganizationHierarchy(b)));

		// Removing A removes B and B1 too, so db1 is left alone.
		organizationService.remove(organizationService.findById(a.getIdOrganization()));
		assertEquals(Arrays.asList("001"), classifications(organizationService.loadOrganizationHierarchy(db1)));
		assertNull(organizationService.findById(b1.getIdOrganization()));
	}

	@Test
	public void listsOrganizationsWithTheStructuresTheirGrantsCover() throws Exception {
		loginAdmin();
		SystemInstance instance = systemService.findSystemInstanceById(1L);
		OrganizationalStructure s = structure("S", null, instance);
		OrganizationalStructure t = structure("T", null, instance);
		Organization db1 = organizationService.findById(1L);
		grantService.save(grant(organization("A", "db1", db1), new Profile(1L), instance, s));
		organization("B", "db1", db1);

		// The expected lists show db1 covering both S and T, A covering only S (the structure its
		// grant names) and B covering none. With the flag set to true, B, whose list is empty, is
		// left out.
		List<Organization> all = organizationService.findOrganizationOrganizationalStructures(instance, new Profile(1L), false);
		assertEquals(Arrays.asList("001", "001.001", "001.002"), classifications(all));
		assertEquals(Arrays.asList(s, t), all.get(0).getOrganizationalStructures());
		assertEquals(Arrays.asList(s), all.get(1).getOrganizationalStructures());
		assertTrue(all.get(2).getOrganizationalStructures().isEmpty());
		assertEquals(Arrays.asList("001", "001.001"), classifications(organizationService.findOrganizationOrganizationalStructures(instance, new Profile(1L), true)));
	}

	@Test
	public void insertsARootWithGrantAndFirstUser() throws Exception {
		loginAdmin();
		userService.connect("DB1CORESECURITY", null);
		User first = new User("primeiro", "senha1");
		first.setName("Primeiro");
		// The new root follows db1's 001 and so gets 002. The first user is attached to it, and
		// the checks below show the user inherits organization privileges and has access to
		// DB1CORESECURITY.
		organizationService.insertOrganizationRoot("Cliente", "cliente", first, new Profile(1L));

		Organization root = organizationService.refresh(first.getOrganization());
		assertEquals("002", root.getClassification());
		// no mail setting: nothing is mailed and the password stays as given
		User found = userService.authenticate("primeiro", "senha1", "cliente");
		assertTrue(found.getInheritsOrganizationPrivileges());
		assertNotNull(grantService.loadSystemWithHasAccess(found, "DB1CORESECURITY"));
	}

	/**
	 * Keeps the order the service returns, unlike the sorting identifiers helper, so these asserts
	 * also check the hierarchy order.
	 */
	private List<String> classifications(List<Organization> organizations) {
		List<String> result = new ArrayList<String>();
		for (Organization organization : organizations) {
			result.add(organization.getClassification());
		}
		return result;
	}
}
