/*
 * Exercises the privilege service. Privileges form a tree per system with dotted classifications,
 * and an identifier may appear only once in a system. An import places each privilege under the
 * one whose classification is one segment shorter. Default privileges are read from a per-language
 * XML resource. Further tests check that an organization never gets more than its parent granted,
 * and the search over the session's privileges. Before each test the admin logs in, and the
 * DB1CORESECURITY system and its TOTAL_ACCESS folder are loaded.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Privileges kept as a tree per system, imported from files, and loaded within the organization chain. */
public class PrivilegeServiceTest extends ServiceTestBase {

	private SystemSeg security;
	private Privilege totalAccess;

	@Before
	public void login() throws Exception {
		loginAdmin();
		security = systemService.findSystemByName("DB1CORESECURITY");
		totalAccess = privilegeService.getPrivilegeByName(security, "TOTAL_ACCESS");
	}

	@Test
	public void savesMovesAndRemovesASubtree() {
		// TOTAL_ACCESS is 001 and already holds SYSTEM_ACCESS at 001.001, so REPORTS takes 001.002
		// and its child SALES takes 001.002.001.
		Privilege reports = privilegeService.save(privilege("REPORTS", true, totalAccess, null));
		Privilege sales = privilegeService.save(privilege("SALES", false, reports, null));
		assertEquals("001.002", reports.getClassification());
		assertEquals("001.002.001", sales.getClassification());
		try {
			// The refusal names the existing privilege by its id and its description.
			privilegeService.save(privilege("REPORTS", false, null, null));
			fail();
		} catch (DB1Exception e) {
			assertEquals("O identificador REPORTS já é usado pelo privilégio " + reports.getIdPrivilege() + " (reports).", e.getMessage());
		}

		// Without a parent, REPORTS becomes the next root, 002, and SALES is renumbered with it to
		// 002.001.
		reports.setParentPrivilege(null);
		privilegeService.moveClassification(reports);
		assertEquals("002", privilegeService.findById(reports.getIdPrivilege()).getClassification());
		assertEquals("002.001", privilegeService.findById(sales.getIdPrivilege()).getClassification());

		// Removing REPORTS removes SALES as well, and SYSTEM_ACCESS keeps 001.001.
		privilegeService.remove(privilegeService.findById(reports.getIdPrivilege()));
		assertNull(privilegeService.findById(sales.getIdPrivilege()));
		assertEquals("001.001", privilegeService.getPrivilegeByName(security, "SYSTEM_ACCESS").getClassification());
	}

	@Test
	public void createsPrivilegesUnderTheirFoldersAndUpdatesExistingOnes() {
		// The imported TOTAL_ACCESS matches privilege 1 and updates its description to the
		// lower-case one. The others are new, and each one's parent is found by dropping the last
		// segment: 001.002.001 goes under 001.002, and 001.003 goes under 001.
		privilegeService.createPrivileges(Arrays.asList(privilege("TOTAL_ACCESS", true, null, "001"), privilege("REPORTS", true, null, "001.002"),
				privilege("SALES", false, null, "001.002.001"), privilege("AUDIT", false, null, "001.003")), security);
		Privilege total = privilegeService.findById(1L);
		assertEquals("total_access", total.getDescription());
		Privilege reports = privilegeService.getPrivilegeByName(security, "REPORTS");
		assertEquals(total, reports.getParentPrivilege());
		assertEquals(reports, privilegeService.getPrivilegeByName(security, "SALES").getParentPrivilege());
		assertEquals(total, privilegeService.getPrivilegeByName(security, "AUDIT").getParentPrivilege());
	}

	@Test
	public void generatesDefaultPrivilegesWithTheAdminProfileAndGrant() {
		SystemSeg erp = new SystemSeg();
		erp.setName("ERP");
		erp.setDescription("Gestão");
		SystemInstance instance = new SystemInstance();
		instance.setDescription("Matriz");
		instance.setIdentification("ERP_MATRIZ");
		erp.setInstances(Arrays.asList(instance));
		systemService.save(erp);

		// The language picks the resource /defaultPrivileges-pt_BR.xml, the same name form the
		// failing xx_XX case reports. It yields TOTAL_ACCESS, described "Acesso total", with
		// SYSTEM_ACCESS under it.
		privilegeService.generateDefaultPrivileges(erp, "pt_BR");
		Privilege total = privilegeService.getPrivilegeByName(erp, "TOTAL_ACCESS");
		assertEquals("Acesso total", total.getDescription());
		assertEquals(total, privilegeService.getPrivilegeByName(erp, "SYSTEM_ACCESS").getParentPrivilege());
		// the admin profile, granted to the session's organization on the first instance
		assertEquals(Arrays.asList("SYSTEM_ACCESS"), identifiers(privilegeService.loadPrivileges(organizationService.findById(1L), instance, null)));

		try {
			// Without a system, SYSTEM_ACCESS now exists in both DB1CORESECURITY and ERP, so the
			// lookup is ambiguous and fails.
			privilegeService.getPrivilegeByName(null, "SYSTEM_ACCESS");
			fail();
		} catch (DB1Exception e) {
			assertEquals("Há mais de um privilégio com o identificador SYSTEM_ACCESS.", e.getMessage());
		}
		try {
			privilegeService.getPrivilegeByName(erp, "NONE");
			fail();
		} catch (DB1Exception e) {
			assertEquals("Privilégio NONE não encontrado.", e.getMessage());
		}
		try {
			privilegeService.generateDefaultPrivileges(erp, "xx_XX");
			fail();
		} catch (DB1Exception e) {
			assertEquals("Arquivo de privilégios /defaultPrivileges-xx_XX.xml não encontrado.", e.getMessage());
		}
	}

	@Test
	public void aChildOrganizationNeverGetsMoreThanItsParentAllows() {
		// A and B sit under TOTAL_ACCESS. Root grants the child a profile holding only A. The
		// child grants the grandchild A and B, yet the grandchild ends up with A alone, because
		// its parent never held B.
		Privilege a = privilegeService.save(privilege("A", false, totalAccess, null));
		Privilege b = privilegeService.save(privilege("B", false, totalAccess, null));
		Organization root = organizationService.findById(1L);
		Organization child = organization("Filial", "filial", root);
		Organization grandchild = organization("Loja", "loja", child);
		SystemInstance instance = systemService.findSystemInstanceById(1L);
		grantService.save(grant(child, profileService.save(profile(root, security, a)), instance, null));
		grantService.save(grant(grandchild, profileService.save(profile(child, security, a, b)), instance, null));

		assertEquals(Arrays.asList("A"), identifiers(privilegeService.loadPrivileges(grandchild, instance, null)));
		assertEquals(Arrays.asList("A"), identifiers(privilegeService.loadPrivilegesBySystem(grandchild, security)));
		// all privileges: those above a held one come too, not allowed
		List<Privilege> all = privilegeService.loadPrivilegesBySystem(grandchild, security, true, "loadAllPrivilegesByUser", null);
		assertEquals(Arrays.asList("A", "TOTAL_ACCESS"), identifiers(all));
		for (Privilege privilege : all) {
			assertEquals(privilege.getIdentifier().equals("A"), privilege.getAllowed());
		}
	}

	@Test
	public void searchesFormPrivilegesTheSessionHolds() {
		Privilege reports = privilegeService.save(privilege("REPORTS", true, totalAccess, null));
		privilegeService.save(privilege("REP_SALES", false, reports, null));
		// The search reads the session's security privileges, so they are loaded first. Only
		// REP_SALES, which matches "rep", and SYSTEM_ACCESS are expected. TOTAL_ACCESS and REPORTS
		// are not. The value with a single quote must pass without error.
		userService.loadSecurityPrivileges(systemService.findSystemInstanceById(1L));

		List<Privilege> found = privilegeService.searchPrivilegeProfiles(Arrays.asList("O'NEIL"), Arrays.asList("SYSTEM_ACCESS", "TOTAL_ACCESS"), security, "rep",
				"DB1CORESECURITY");
		assertEquals(Arrays.asList("REP_SALES", "SYSTEM_ACCESS"), identifiers(found));
	}
}
