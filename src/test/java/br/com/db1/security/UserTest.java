/*
 * Tests the rules userService.save enforces: a login is unique within a domain, and an
 * organization needs an active user who inherits its privileges. It also tests a password change
 * that must present the old password, and the listing of users with the structures their grants
 * cover.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.User;
import br.com.db1.security.util.SecurityUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Users saved under the login and master-organization rules, read, counted, given a new password. */
public class UserTest extends ServiceTestBase {

	/**
	 * Fails the test if the save succeeds; otherwise it compares the exact message.
	 */
	private void refused(User user, String message) {
		try {
			userService.save(user);
			fail();
		} catch (DB1Exception e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void savesUnderTheLoginAndMasterOrganizationRules() throws Exception {
		loginAdmin();
		Organization db1 = organizationService.findById(1L);
		User joe = userService.save(user("joe", db1, false));
		joe.setName("Joe");
		userService.save(joe);
		assertEquals("Joe", userService.findUserById(joe.getIdUser()).getName());
		assertEquals("db1", userService.findUserById(joe.getIdUser()).getOrganization().getDomain());
		// Two users in domain db1: the seeded administrator and joe. The argument is condition
		// text on sec_organization.domain.
		assertEquals(Long.valueOf(2), userService.countUsers("sec_organization.domain = 'db1'"));
		// Clearing the id makes the next save an insert of joe again, so the login clash is met
		// instead of an update.
		joe.setIdUser(null);
		refused(joe, "O login joe já é usado no domínio db1.");

		Organization other = organization("Outra", "outra", null);
		String noMaster = "Não é possível salvar: a organização Outra precisa de um usuário ativo que herde os seus privilégios.";
		// The organization's first user does not inherit its privileges, so the save is refused.
		refused(user("ann", other, false), noMaster);
		// The same login joe is accepted here because it belongs to a different domain.
		User first = userService.save(user("joe", other, true));
		userService.save(user("ann", other, false));
		first.setInheritsOrganizationPrivileges(false);
		// With joe no longer inheriting and Ann never inheriting, Outra would be left with no
		// inheriting user.
		refused(first, noMaster);
		// Four users: the administrator and joe in db1, and joe and ann in Outra.
		assertEquals(Long.valueOf(4), userService.countUsers(null));
	}

	@Test
	public void changesThePasswordOnlyAgainstTheOldOne() throws Exception {
		loginAdmin();
		User admin = userService.findUserById(1L);
		// Both the new and the old password are passed already encrypted.
		String nova = SecurityUtil.encryptPassword("nova");
		try {
			userService.updatePassword(admin, nova, SecurityUtil.encryptPassword("errada"));
			fail();
		} catch (DB1Exception e) {
			assertEquals("A senha atual não confere.", e.getMessage());
		}
		userService.updatePassword(admin, nova, SecurityUtil.encryptPassword("admin"));
		// Authenticating with the new encrypted password now returns user 1.
		assertEquals(Long.valueOf(1), userService.authenticate("admin", nova, "db1").getIdUser());
	}

	@Test
	public void listsUsersWithTheStructuresTheirGrantsCover() throws Exception {
		loginAdmin();
		SystemInstance instance = systemService.findSystemInstanceById(1L);
		OrganizationalStructure a = structure("A", null, instance);
		// Joe's grant of profile 1 on the instance carries structure A as its last argument.
		grantService.save(grant(userService.save(user("joe", organizationService.findById(1L), false)), new Profile(1L), instance, a));

		List<User> users = userService.findUserOrganizationalStructures(instance, new Profile(1L));
		assertEquals(2, users.size());
		for (User user : users) {
			// Of the two users listed for profile 1, only joe's list holds A; the other user's
			// list is empty.
			assertEquals("joe".equals(user.getLogin()) ? Arrays.asList(a) : Arrays.asList(), user.getOrganizationalStructures());
		}
	}
}
