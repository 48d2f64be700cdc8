/*
 * Saves a new system, ERP, with two instances in one save call. It reads the system back through
 * each finder of systemService and checks the message given for an identification the system does
 * not have.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;

import java.util.Arrays;

import org.junit.Test;

/** A system saved with its instances is found by name, by instance identification and by id. */
public class SystemServiceTest extends ServiceTestBase {

	@Test
	public void savesASystemWithItsInstances() throws Exception {
		loginAdmin();
		SystemSeg system = new SystemSeg();
		system.setName("ERP");
		system.setDescription("Gestão");
		system.setInstances(Arrays.asList(instance("Matriz", "ERP_MATRIZ"), instance("Filial", "ERP_FILIAL")));
		systemService.save(system);

		// Two systems: the seeded security system and ERP.
		assertEquals(2, systemService.findAllSystems().size());
		SystemSeg found = systemService.findSystemByName("ERP");
		assertEquals("Gestão", found.getDescription());
		assertEquals(2, found.getInstances().size());

		SystemInstance filial = systemService.findSystemInstanceByIdentification("ERP", "ERP_FILIAL");
		assertEquals("Filial", filial.getDescription());
		SystemInstance byId = systemService.findSystemInstanceById(filial.getId());
		assertEquals("ERP_FILIAL", byId.getIdentification());
		// The instance found by id links back to the ERP system that was just saved.
		assertEquals(system.getIdSystem(), byId.getSystem().getIdSystem());
		assertTrue(systemService.findById(system.getIdSystem()).getInstances().size() == 2);

		try {
			systemService.findSystemInstanceByIdentification("ERP", "ERP_OUTRA");
			fail();
		} catch (DB1Exception e) {
			assertEquals("Instância ERP_OUTRA não encontrada no sistema ERP.", e.getMessage());
		}
	}

	/**
	 * Sets only the description and identification; the link to the system is left to the save.
	 */
	private SystemInstance instance(String description, String identification) {
		SystemInstance instance = new SystemInstance();
		instance.setDescription(description);
		instance.setIdentification(identification);
		return instance;
	}
}
