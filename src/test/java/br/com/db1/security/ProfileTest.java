package br.com.db1.security;

import static org.junit.Assert.assertEquals;

import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.security.model.types.ProfileType;
import br.com.db1.security.service.OrganizationService;
import br.com.db1.security.service.ProfileService;
import br.com.db1.security.service.SystemSegService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** J16: profiles keep their privileges and are found along the session organization's parents. */
public class ProfileTest extends ServiceTestBase {

	@Autowired
	private ProfileService profileService;

	@Autowired
	private OrganizationService organizationService;

	private Profile profile(String description, Organization organization, SystemSeg system, Long... privileges) {
		Profile profile = new Profile();
		profile.setDescription(description);
		profile.setOrganization(organization);
		profile.setSystem(system);
		profile.setProfileType(ProfileType.PUBLIC);
		List<Privilege> list = new ArrayList<Privilege>();
		for (Long id : privileges) {
			list.add(new Privilege(id));
		}
		profile.setPrivileges(list);
		return profile;
	}

	private Organization organization(String description, Organization parent) {
		Organization organization = new Organization();
		organization.setDescription(description);
		organization.setDomain("db1");
		organization.setFolder(false);
		organization.setParentOrganization(parent);
		return organizationService.save(organization);
	}

	@Test
	public void keepsThePrivilegesOfAProfile() throws Exception {
		loginAdmin();
		SystemSeg system = context.getBean(SystemSegService.class).findById(1L);
		Organization db1 = organizationService.findById(1L);
		Profile reader = profileService.save(profile("Leitor", db1, system, 2L));
		assertEquals(Arrays.asList("SYSTEM_ACCESS"), identifiers(profileService.findById(reader.getIdProfile())));

		reader.setPrivileges(Arrays.asList(new Privilege(1L)));
		Profile writer = profile("Escritor", db1, system, 1L, 2L);
		profileService.saveAll(Arrays.asList(reader, writer));
		assertEquals(Arrays.asList("TOTAL_ACCESS"), identifiers(profileService.findById(reader.getIdProfile())));
		assertEquals(Arrays.asList("TOTAL_ACCESS", "SYSTEM_ACCESS"), identifiers(profileService.findById(writer.getIdProfile())));

		Profile admin = profileService.generateDefaultProfile(db1, system, new Privilege(1L));
		Profile stored = profileService.findById(admin.getIdProfile());
		assertEquals("ADMIN Security", stored.getDescription());
		assertEquals(ProfileType.PRIVATE, stored.getProfileType());
		assertEquals(Arrays.asList("TOTAL_ACCESS"), identifiers(stored));
		assertEquals(2, profileService.findProfileWithoutFilter("SEC_PROFILE.DESCRIPTION = 'ADMIN Security'").size());
	}

	@Test
	public void findsTheProfilesOfTheSessionOrganizationAndItsParents() throws Exception {
		loginAdmin();
		SystemSeg system = context.getBean(SystemSegService.class).findById(1L);
		Organization db1 = organizationService.findById(1L);
		Organization child = organization("Filial", db1);
		Organization sibling = organization("Outra filial", db1);
		profileService.save(profile("Filial", child, system, 2L));
		profileService.save(profile("Outra", sibling, system, 2L));

		userService.changeOrganizationInSession(child);
		assertEquals(Arrays.asList("Filial", "ADMIN Security"), descriptions(profileService.findAllProfilesByOrganizationHierarchy(system)));
		assertEquals(Arrays.asList("ADMIN Security"), descriptions(profileService.findAllProfilesByOrganizationHierarchy("findProfile", null,
				"SEC_PROFILE.TYPE = :type", "type", "PRIVATE")));
	}

	private List<String> identifiers(Profile profile) {
		List<String> result = new ArrayList<String>();
		for (Privilege privilege : profile.getPrivileges()) {
			result.add(privilege.getIdentifier());
		}
		return result;
	}

	private List<String> descriptions(List<Profile> profiles) {
		List<String> result = new ArrayList<String>();
		for (Profile profile : profiles) {
			result.add(profile.getDescription());
		}
		return result;
	}
}
