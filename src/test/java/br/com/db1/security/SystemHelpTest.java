/*
 * Saves an HTML help and links it to the SYSTEM_ACCESS privilege of the security system. It checks
 * that a second link and a link to an unknown window are both refused. It then finds the help by
 * privilege name with the filter null, true and false, and finally unlinks it and expects an empty
 * result.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.model.entity.SystemHelp;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.security.model.types.HelpType;
import br.com.db1.security.service.SystemHelpService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Helps linked to the privilege of a window, found by its identifier and unlinked. */
public class SystemHelpTest extends ServiceTestBase {

	/**
	 * Injected by Spring, while the other services used in these tests come from ServiceTestBase.
	 */
	@Autowired
	private SystemHelpService systemHelpService;

	@Test
	public void linksFindsAndUnlinksAHelp() throws Exception {
		loginAdmin();
		SystemSeg security = systemService.findSystemByName("DB1CORESECURITY");
		SystemHelp help = new SystemHelp();
		help.setDescription("Acesso");
		help.setType(HelpType.HTML);
		help.setLink("acesso.html");
		systemHelpService.save(help);

		// The link is stored with the flag true, and the lookups below find it with true but not
		// with false; null finds it either way.
		systemHelpService.addHelpPrivilege(help, "SYSTEM_ACCESS", security, true);
		try {
			// The flag differs from the first link, yet the link is still refused, so a duplicate
			// is judged by help and privilege alone.
			systemHelpService.addHelpPrivilege(help, "SYSTEM_ACCESS", security, false);
			fail();
		} catch (DB1Exception e) {
			assertEquals("Esta ajuda já está ligada ao privilégio.", e.getMessage());
		}
		try {
			// NO_WINDOW names no privilege of the system, which gives the second refusal message.
			systemHelpService.addHelpPrivilege(help, "NO_WINDOW", security, true);
			fail();
		} catch (DB1Exception e) {
			assertEquals("A janela não tem privilégio.", e.getMessage());
		}

		List<SystemHelp> found = systemHelpService.findHelpByPrivilege("SYSTEM_ACCESS", null);
		assertEquals(1, found.size());
		assertEquals("acesso.html", found.get(0).getLink());
		assertEquals(1, systemHelpService.findHelpByPrivilege("SYSTEM_ACCESS", true).size());
		assertEquals(0, systemHelpService.findHelpByPrivilege("SYSTEM_ACCESS", false).size());

		// Takes a list of helps and unlinks each of them from the named privilege.
		systemHelpService.removeHelpsFromPrivilege("SYSTEM_ACCESS", security, Arrays.asList(help));
		assertEquals(Collections.emptyList(), systemHelpService.findHelpByPrivilege("SYSTEM_ACCESS", null));
	}
}
