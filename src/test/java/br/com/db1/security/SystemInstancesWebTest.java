/*
 * Asks the shared WebApp server for system instances, sending the session cookie from
 * WebApp.loginAdmin so the request runs as the administrator, and matches the body as a raw XML
 * fragment.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The instances of a system the logged-in administrator may enter, over REST. */
public class SystemInstancesWebTest {

	@Test
	public void listsTheAdministratorsInstances() throws Exception {
		WebApp.Answer a = WebApp.get("ws/security/system-instances/1/1", WebApp.loginAdmin());
		assertEquals(200, a.status);
		// The fragment must match exactly, including element order and the absence of whitespace.
		assertTrue(a.body, a.body.contains("<systemInstanceDtoes><systemInstanceDto><description>Security</description><id>1</id>"
				+ "<identification>DB1CORESECURITY</identification></systemInstanceDto></systemInstanceDtoes>"));
	}
}
