/*
 * Passes generatesViewerDictionary a class name, a properties text as ISO-8859-1 bytes and a
 * locale. A known entity class is accepted, and an unknown class name fails with that name in the
 * message.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;

import org.junit.Test;

/** A viewer dictionary needs readable properties and a class that exists. */
public class ViewerDictionaryTest extends ServiceTestBase {

	@Test
	public void readsThePropertiesAndLoadsTheClass() throws Exception {
		loginAdmin();
		systemService.generatesViewerDictionary("br.com.db1.security.model.entity.User", "User.login=Login\n".getBytes("ISO-8859-1"), "pt_BR");
		try {
			// The properties text is valid, so the failure comes from the class name alone.
			systemService.generatesViewerDictionary("br.com.db1.security.model.entity.Nothing", "a=b".getBytes("ISO-8859-1"), "pt_BR");
			fail();
		} catch (DB1Exception e) {
			assertEquals("Classe br.com.db1.security.model.entity.Nothing não encontrada.", e.getMessage());
		}
	}
}
