/*
 * Calls the REST login, whose path carries the system identifier, login, domain, password and
 * locale. A success gives the administrator's XML and a session cookie. A wrong password, or a
 * system identifier that does not exist, gives status 400 with the message as the body.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Authenticates a user over REST; a wrong password or an unknown system answer their text. */
public class UserWebTest {

	@Test
	public void givesTheAdministrator() throws Exception {
		WebApp.Answer a = WebApp.get("ws/security/user/1/admin/db1/admin/pt_BR", null);
		assertEquals(200, a.status);
		// A successful login sets a session cookie, which WebApp.loginAdmin hands to other web
		// tests.
		assertNotNull(a.cookie);
		assertTrue(a.body, a.body.contains("<idUser>1</idUser>"));
		assertTrue(a.body, a.body.contains("<login>admin</login><name>Administrador</name>"));
	}

	@Test
	public void answersTheErrorText() throws Exception {
		WebApp.Answer a = WebApp.get("ws/security/user/1/admin/db1/wrong/pt_BR", null);
		assertEquals(400, a.status);
		assertEquals("Usuário ou senha inválidos.", a.body.trim());
		a = WebApp.get("ws/security/user/99/admin/db1/admin/pt_BR", null);
		assertEquals(400, a.status);
		// startsWith is used because more text may follow the message.
		assertTrue(a.body, a.body.startsWith("Sistema de Identificador 99 não foi encontrado."));
	}
}
