/*
 * Drives one user session through the user service in the order it needs. The steps are
 * authenticating into the session, connecting to the system, loading the security privileges and
 * disconnecting. Each step checks the session keys it fills or clears. A second test checks that a
 * failed login leaves no user in the session.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.User;
import br.com.db1.security.model.types.LanguageType;
import br.com.db1.security.util.SecurityUtil;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Log in, connect, load the security privileges, ping and disconnect. */
public class LoginSessionTest extends ServiceTestBase {

	@Test
	public void logsInConnectsAndDisconnects() throws Exception {
		// Before any login the ping answers with the expired-session message instead of "OK".
		assertTrue(userService.ping().startsWith("Sessão expirada"));

		loginAdmin();
		User user = (User) userService.getFromSession("USER");
		assertEquals("admin", user.getLogin());
		assertEquals("OK", userService.ping());
		// Authenticating again with en_US is expected to store the language on user 1, which is
		// then read back.
		userService.authenticateInSession("admin", SecurityUtil.encryptPassword("admin"), LanguageType.en_US, "DB1CORESECURITY", "db1");
		assertEquals(LanguageType.en_US, userService.findUserById(1L).getLanguage());

		// TOTAL_ACCESS is a folder: the privileges given are the windows under it
		List<Privilege> privileges = userService.connect("DB1CORESECURITY", null);
		assertEquals(1, privileges.size());
		assertEquals("SYSTEM_ACCESS", privileges.get(0).getIdentifier());
		assertEquals(Boolean.TRUE, userService.getFromSession("USER_CONNECTED"));
		assertTrue(((Map<?, ?>) userService.getFromSession("APPLICATION_PRIVILEGES")).containsKey("SYSTEM_ACCESS"));

		// loadSecurityPrivileges is given the instance that connect put in the session, so it must
		// run after connect.
		SystemInstance instance = (SystemInstance) userService.getFromSession("SYSTEM_INSTANCE");
		userService.loadSecurityPrivileges(instance);
		assertTrue(((Map<?, ?>) userService.getFromSession("SECURITY_PRIVILEGES")).containsKey("SYSTEM_ACCESS"));

		userService.disconnect();
		assertNull(userService.getFromSession("USER"));
		assertTrue(userService.ping().startsWith("Sessão expirada"));
	}

	@Test
	public void refusesAWrongPassword() throws Exception {
		try {
			// The helper encrypts "wrong", so the service receives a hash that differs from the
			// admin's.
			login("admin", "db1", "wrong");
			fail();
		} catch (DB1Exception e) {
			assertEquals("Usuário ou senha inválidos.", e.getMessage());
		}
		assertNull(userService.getFromSession("USER"));
	}
}
