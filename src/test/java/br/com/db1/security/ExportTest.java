/*
 * Checks systemService's CSV export of a named service bean's data, of a grid's rows, and the
 * error for a name not accepted as a service.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;

import java.util.Arrays;

import org.junit.Test;

/** The data of a service bean, or of a grid, exported as CSV text. */
public class ExportTest extends ServiceTestBase {

	@Test
	public void exportsTheDataOfTheNamedServiceOrOfAGrid() throws Exception {
		loginAdmin();
		// Lines end in CRLF: the title line, then the header labels, then one row per record, with
		// classifications kept in their dotted form.
		assertEquals("Privilégios\r\nIdentificador,Classificação\r\nTOTAL_ACCESS,001\r\nSYSTEM_ACCESS,001.001\r\n",
				systemService.exportData("CSV", "privilegeService", Arrays.asList("identifier", "classification"),
						Arrays.asList("Identificador", "Classificação"), "Privilégios", 0, 10));
		// With 1 and 1 as the last two arguments only one row comes back, and the dotted path
		// system.name reads a nested property.
		assertEquals("Privilégios\r\nSistema\r\nDB1CORESECURITY\r\n", systemService.exportData("CSV", "privilegeService",
				Arrays.asList("system.name"), Arrays.asList("Sistema"), "Privilégios", 1, 1));
		try {
			systemService.exportData("CSV", "dataSource", Arrays.asList("id"), Arrays.asList("Id"), "Dados", 0, 10);
			fail();
		} catch (DB1Exception e) {
			assertEquals("Serviço dataSource não encontrado.", e.getMessage());
		}

		// A null title leaves out the title line, so the output starts with the header labels.
		assertEquals("Nome,Descrição\r\nDB1CORESECURITY,Security\r\n", systemService.exportGridData("CSV", systemService.findAllSystems(),
				Arrays.asList("name", "description"), Arrays.asList("Nome", "Descrição"), null));
	}
}
