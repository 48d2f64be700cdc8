/*
 * Calls validateVersion without logging in. The server's own version returns normally, and any
 * other throws a DB1Exception naming both versions.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;

import org.junit.Test;

/** The client's version must be the server's. */
public class VersionCheckTest extends ServiceTestBase {

	@Test
	public void acceptsOnlyTheServerVersion() {
		userService.validateVersion("1.0.0");
		try {
			userService.validateVersion("0.9");
			fail();
		} catch (DB1Exception e) {
			assertEquals("A versão 0.9 do cliente difere da versão 1.0.0 do servidor.", e.getMessage());
		}
	}
}
