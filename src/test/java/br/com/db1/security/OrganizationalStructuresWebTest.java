package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

/** The structures the logged-in administrator may enter in an instance, over REST. */
public class OrganizationalStructuresWebTest {

	@Test
	public void listsTheStructuresOfTheInstance() throws Exception {
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:security", "sa", "")) {
			db.createStatement().execute("INSERT INTO SEC_ORGANIZATIONAL_STRUCTURE (ID, DESCRIPTION, CLASSIFICATION, FOLDER, ACTIVE, "
					+ "ID_SYSTEM_INSTANCE) VALUES (900, 'Filial web', '001', 0, 1, 1)");
			try {
				// the administrator's grant names no structure: it covers every one of the instance
				WebApp.Answer a = WebApp.get("ws/security/organizational-structures/1/1", WebApp.loginAdmin());
				assertEquals(200, a.status);
				assertTrue(a.body, a.body.contains("<organizationalStructureDto><active>true</active><classification>001</classification>"
						+ "<description>Filial web</description><folder>false</folder><id>900</id></organizationalStructureDto>"));
			} finally {
				db.createStatement().execute("DELETE FROM SEC_ORGANIZATIONAL_STRUCTURE WHERE ID = 900");
			}
		}
	}
}
