package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.model.entity.Organization;

import org.junit.Test;

/** The session guard refuses service calls without a logged-in user, but for @IgnoreValidateSession. */
public class SessionGuardTest extends ServiceTestBase {

	@Test
	public void refusesGuardedCallsUntilLoggedIn() throws Exception {
		try {
			organizationService.findById(1L);
			fail();
		} catch (DB1Exception e) {
			assertEquals("Sessão expirada ou nenhum usuário logado.", e.getMessage());
		}
		try {
			userService.countUsers("1=1");
			fail();
		} catch (DB1Exception expected) {
		}
		// marked on the method, and on the class
		assertEquals("db1", organizationService.refresh(new Organization(1L)).getDomain());
		assertFalse(systemService.findAllSystems().isEmpty());

		loginAdmin();
		assertEquals("db1", organizationService.findById(1L).getDomain());
	}
}
