/*
 * Requests the systems list with no session cookie, so this resource answers without a login, and
 * checks the content type and the seeded security system's XML.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The web application starts and lists the systems over REST. */
public class SystemsWebTest {

	@Test
	public void listsTheSystemsAsXml() throws Exception {
		WebApp.Answer a = WebApp.get("ws/security/systems", null);
		assertEquals(200, a.status);
		// startsWith is used because the content type may be followed by a charset.
		assertTrue(a.type, a.type.startsWith("text/xml"));
		assertTrue(a.body, a.body.contains("<systemSegDto><description>Security</description><idSystem>1</idSystem><name>DB1CORESECURITY</name>"));
	}
}
