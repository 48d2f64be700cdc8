package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;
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
import br.com.db1.security.util.SecurityUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** J10: users saved under the login and master-organization rules, read, counted, given a new password. */
public class UserTest extends ServiceTestBase {

	@Autowired
	private OrganizationService organizationService;

	private User user(String login, Organization organization, boolean inherits) {
		User user = new User(login, "x");
		user.setName(login);
		user.setActive(true);
		user.setChangepassword(false);
		user.setLanguage(LanguageType.pt_BR);
		user.setInheritsOrganizationPrivileges(inherits);
		user.setOrganization(organization);
		return user;
	}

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
		assertEquals(Long.valueOf(2), userService.countUsers("sec_organization.domain = 'db1'"));
		joe.setIdUser(null);
		refused(joe, "O login joe já é usado no domínio db1.");

		Organization other = new Organization();
		other.setDescription("Outra");
		other.setDomain("outra");
		other.setFolder(false);
		organizationService.save(other);
		String noMaster = "Não é possível salvar: a organização Outra precisa de um usuário ativo que herde os seus privilégios.";
		refused(user("ann", other, false), noMaster);
		User first = userService.save(user("joe", other, true));
		userService.save(user("ann", other, false));
		first.setInheritsOrganizationPrivileges(false);
		refused(first, noMaster);
		assertEquals(Long.valueOf(4), userService.countUsers(null));
	}

	@Test
	public void changesThePasswordOnlyAgainstTheOldOne() throws Exception {
		loginAdmin();
		User admin = userService.findUserById(1L);
		String nova = SecurityUtil.encryptPassword("nova");
		try {
			userService.updatePassword(admin, nova, SecurityUtil.encryptPassword("errada"));
			fail();
		} catch (DB1Exception e) {
			assertEquals("A senha atual não confere.", e.getMessage());
		}
		userService.updatePassword(admin, nova, SecurityUtil.encryptPassword("admin"));
		assertEquals(Long.valueOf(1), userService.authenticate("admin", nova, "db1").getIdUser());
	}

	@Test
	public void listsUsersWithTheStructuresTheirGrantsCover() throws Exception {
		loginAdmin();
		SystemInstance instance = context.getBean(SystemSegService.class).findSystemInstanceById(1L);
		OrganizationalStructureService structures = context.getBean(OrganizationalStructureService.class);
		OrganizationalStructure a = new OrganizationalStructure();
		a.setDescription("A");
		a.setActive(true);
		a.setFolder(false);
		a.setSystemInstance(instance);
		structures.save(a);
		Grant grant = new Grant();
		grant.setPrivileged(userService.save(user("joe", organizationService.findById(1L), false)));
		grant.setProfile(new Profile(1L));
		grant.setSystemInstance(instance);
		grant.setOrganizationalStructure(a);
		context.getBean(GrantService.class).save(grant);

		List<User> users = userService.findUserOrganizationalStructures(instance, new Profile(1L));
		assertEquals(2, users.size());
		for (User user : users) {
			assertEquals("joe".equals(user.getLogin()) ? Arrays.asList(a) : Arrays.asList(), user.getOrganizationalStructures());
		}
	}
}
