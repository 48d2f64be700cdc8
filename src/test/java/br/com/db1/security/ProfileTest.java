/*
 * Checks that profiles store and replace their privilege lists, and that a default admin profile
 * is generated as a private profile. Profile lookups follow the session organization up through
 * its parents, not across to siblings. Organizations come from the base helper already saved,
 * while profiles are built by the helper and saved here.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;

import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.security.model.types.ProfileType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Profiles keep their privileges and are found along the session organization's parents. */
public class ProfileTest extends ServiceTestBase {

	@Test
	public void keepsThePrivilegesOfAProfile() throws Exception {
		loginAdmin();
		SystemSeg system = systemService.findById(1L);
		Organization db1 = organizationService.findById(1L);
		Profile reader = profileService.save(profile(db1, system, new Privilege(2L)));
		assertEquals(Arrays.asList("SYSTEM_ACCESS"), identifiers(profileService.findById(reader.getIdProfile()).getPrivileges()));

		// saveAll updates reader, replacing its list with TOTAL_ACCESS alone, and inserts writer,
		// which is not yet saved.
		reader.setPrivileges(Arrays.asList(new Privilege(1L)));
		Profile writer = profile(db1, system, new Privilege(1L), new Privilege(2L));
		profileService.saveAll(Arrays.asList(reader, writer));
		assertEquals(Arrays.asList("TOTAL_ACCESS"), identifiers(profileService.findById(reader.getIdProfile()).getPrivileges()));
		List<Privilege> kept = profileService.findById(writer.getIdProfile()).getPrivileges();
		assertEquals(Arrays.asList("SYSTEM_ACCESS", "TOTAL_ACCESS"), identifiers(kept));
		// The sorted identifiers hide the stored order, so this checks that the writer's list
		// comes back with TOTAL_ACCESS first.
		assertEquals("TOTAL_ACCESS", kept.get(0).getIdentifier());

		Profile admin = profileService.generateDefaultProfile(db1, system, new Privilege(1L));
		Profile stored = profileService.findById(admin.getIdProfile());
		assertEquals("ADMIN Security", stored.getDescription());
		assertEquals(ProfileType.PRIVATE, stored.getProfileType());
		assertEquals(Arrays.asList("TOTAL_ACCESS"), identifiers(stored.getPrivileges()));
		// Two profiles carry this description: the one generated here and the admin profile
		// already present, which the second test also finds.
		assertEquals(2, profileService.findProfileWithoutFilter("SEC_PROFILE.DESCRIPTION = 'ADMIN Security'").size());
	}

	@Test
	public void findsTheProfilesOfTheSessionOrganizationAndItsParents() throws Exception {
		loginAdmin();
		SystemSeg system = systemService.findById(1L);
		Organization db1 = organizationService.findById(1L);
		Organization child = organization("Filial", "db1", db1);
		Organization sibling = organization("Outra filial", "db1", db1);
		profileService.save(profile(child, system, new Privilege(2L)));
		profileService.save(profile(sibling, system, new Privilege(2L)));

		// With the session moved to the child, the lookup returns the child's own profile and
		// db1's admin profile but not the sibling's. The second form adds a condition bound to
		// PRIVATE, which leaves only the admin profile.
		userService.changeOrganizationInSession(child);
		assertEquals(Arrays.asList("PFilial", "ADMIN Security"), descriptions(profileService.findAllProfilesByOrganizationHierarchy(system)));
		assertEquals(Arrays.asList("ADMIN Security"), descriptions(profileService.findAllProfilesByOrganizationHierarchy("findProfile", null,
				"SEC_PROFILE.TYPE = :type", "type", "PRIVATE")));
	}

	private List<String> descriptions(List<Profile> profiles) {
		List<String> result = new ArrayList<String>();
		for (Profile profile : profiles) {
			result.add(profile.getDescription());
		}
		return result;
	}
}
