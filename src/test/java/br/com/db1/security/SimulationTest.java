/*
 * Exercises privilegeService.simulatePrivileges and userService.simulateUser against data that
 * grantBranchAndAnn seeds before each test. The setup logs in as the administrator, creates
 * privileges A and B, a branch below the root organization and the user Ann in that branch. It
 * then grants one profile to the branch and another to Ann. The first test checks the ordered list
 * of levels a simulation returns and what each level holds. The second checks who may simulate
 * whom, the password check, and the session attributes left afterwards.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.model.abstraction.PrivilegeSimulable;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.security.model.entity.User;
import br.com.db1.security.util.SecurityUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The privileges a user or an organization would have, level by level, and logging in as another user. */
public class SimulationTest extends ServiceTestBase {

	/**
	 * JUnit fills these fields anew in grantBranchAndAnn before each test, so both tests see the
	 * same seeded data and need no order between them.
	 */
	private SystemInstance instance;
	private Organization root, branch;
	private Profile ownProfile;
	private User ann;

	/** The branch holds A and SYSTEM_ACCESS; Ann, of the branch, is granted A, B and SYSTEM_ACCESS. */
	@Before
	public void grantBranchAndAnn() throws Exception {
		// Logs in before any lookup or save; the second test reads this session user back as the
		// caller of simulateUser.
		loginAdmin();
		// Instance 1 belongs to the security system, and TOTAL_ACCESS and SYSTEM_ACCESS are looked
		// up by name in that system.
		instance = systemService.findSystemInstanceById(1L);
		SystemSeg security = instance.getSystem();
		Privilege total = privilegeService.getPrivilegeByName(security, "TOTAL_ACCESS");
		Privilege access = privilegeService.getPrivilegeByName(security, "SYSTEM_ACCESS");
		Privilege a = privilegeService.save(privilege("A", false, total, null));
		Privilege b = privilegeService.save(privilege("B", false, total, null));
		root = organizationService.findById(1L);
		branch = organization("Filial", "filial", root);
		ann = userService.save(user("ann", branch, false));

		// The branch gets a profile owned by the root that holds only A and SYSTEM_ACCESS, so the
		// branch level expected below shows exactly those two.
		grantService.save(grant(branch, profileService.save(profile(root, security, a, access)), instance, null));
		// Ann's own profile also holds B; the assertions show that B still does not reach Ann,
		// because the branch above her lacks it.
		ownProfile = profileService.save(profile(branch, security, a, b, access));
		grantService.save(grant(ann, ownProfile, instance, null));
	}

	@Test
	public void simulatesAUserAndAnOrganization() {
		// The last argument is a comma-separated list of profile ids, here Ann's own profile and
		// profile 1. It yields two profile levels after root, branch and Ann, five levels in all.
		List<PrivilegeSimulable> levels = privilegeService.simulatePrivileges(ann, instance, null, ownProfile.getIdProfile() + ",1");
		assertEquals(5, levels.size());
		assertEquals(root, levels.get(0));
		assertEquals(Arrays.asList("A", "B", "SYSTEM_ACCESS", "TOTAL_ACCESS"), identifiers(levels.get(0).getPrivileges()));
		assertEquals(branch, levels.get(1));
		assertEquals(Arrays.asList("A", "SYSTEM_ACCESS"), identifiers(levels.get(1).getPrivileges()));
		// The very object passed in comes back in the list, so its privileges are filled on it,
		// and the next line reads them straight from ann.
		assertSame(ann, levels.get(2));
		assertEquals(Arrays.asList("A", "SYSTEM_ACCESS"), identifiers(ann.getPrivileges()));
		// the profiles, by description, each cut to what Ann holds
		assertEquals(new Profile(1L), levels.get(3));
		// Profile 1 keeps nothing once it is cut to Ann's A and SYSTEM_ACCESS.
		assertEquals(Collections.emptyList(), levels.get(3).getPrivileges());
		assertEquals(ownProfile, levels.get(4));
		// B is dropped here even though this profile holds it, since Ann herself holds only A and
		// SYSTEM_ACCESS.
		assertEquals(Arrays.asList("A", "SYSTEM_ACCESS"), identifiers(levels.get(4).getPrivileges()));

		// Simulating an organization gives no user level, so the same profile list now yields four
		// levels, with Ann's profile at index 3.
		levels = privilegeService.simulatePrivileges(branch, instance, null, ownProfile.getIdProfile() + ",1");
		assertEquals(Arrays.asList(root, branch, new Profile(1L), ownProfile), levels);
		assertEquals(Arrays.asList("A", "SYSTEM_ACCESS"), identifiers(levels.get(3).getPrivileges()));
	}

	@Test
	public void simulatesAUserAfterCheckingTheCallersPassword() throws Exception {
		// This is the administrator logged in by the setup; it becomes the caller for the calls
		// that are allowed.
		User admin = (User) userService.getFromSession("USER");
		// Ann administers nothing; Bea administers the branch, not the root
		for (User caller : Arrays.asList(ann, userService.save(user("bea", branch, true)))) {
			try {
				// The target is the root's admin in domain db1. Only the caller changes between
				// the two rounds, and both get the same refusal.
				userService.simulateUser("admin", "db1", "DB1CORESECURITY", "x", caller);
				fail();
			} catch (DB1Exception e) {
				assertEquals("O usuário admin do domínio db1 só pode ser simulado por um administrador da sua organização ou de uma acima dela.", e.getMessage());
			}
		}
		try {
			// The administrator may simulate Ann, so the failure here comes from the password,
			// which is the caller's own and is passed already encrypted.
			userService.simulateUser("ann", "filial", "DB1CORESECURITY", SecurityUtil.encryptPassword("wrong"), admin);
			fail();
		} catch (DB1Exception e) {
			assertEquals("Senha incorreta.", e.getMessage());
		}
		// The encrypted "admin" is the administrator's password, and the call returns a list
		// holding just Ann.
		assertEquals(Arrays.asList(ann), userService.simulateUser("ann", "filial", "DB1CORESECURITY", SecurityUtil.encryptPassword("admin"), admin));
		// After a successful simulation the session's USER is the simulated user, while
		// USER_SIMULATING keeps the real caller.
		assertEquals("ann", ((User) userService.getFromSession("USER")).getLogin());
		assertEquals("admin", ((User) userService.getFromSession("USER_SIMULATING")).getLogin());
	}
}
