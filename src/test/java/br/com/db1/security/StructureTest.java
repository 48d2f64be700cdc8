/*
 * Tests how structureService keeps organizational structures of instance 1 as dotted
 * classification codes. Each code is a group of three digits per level, numbered by position under
 * the parent. Moving a structure rewrites its code and those of its descendants. The two removal
 * calls differ in what they take with them. The second test checks that generating initial
 * structures creates one only for an instance that has none.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.SystemInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Organizational structures kept as a tree by classification; one initial structure per instance. */
public class StructureTest extends ServiceTestBase {

	@Test
	public void savesMovesAndRemovesSubtrees() throws Exception {
		loginAdmin();
		SystemInstance instance = systemService.findSystemInstanceById(1L);
		OrganizationalStructure a = structure("A", null, instance);
		OrganizationalStructure a1 = structure("A1", a, instance);
		OrganizationalStructure a2 = structure("A2", a, instance);
		OrganizationalStructure a21 = structure("A21", a2, instance);
		OrganizationalStructure b = structure("B", null, instance);
		// Worked example: roots A and B get 001 and 002. A's children A1 and A2 get 001.001 and
		// 001.002. A2's child A21 gets 001.002.001.
		assertEquals(Arrays.asList("001", "001.001", "001.002", "001.002.001", "002"), classifications());
		// classifications that only begin with A2's and B's, left by the move and the removal below
		OrganizationalStructure c = structure("C", a, instance);
		c.setClassification("001.0020");
		structureService.save(c);
		OrganizationalStructure d = structure("D", null, instance);
		d.setClassification("0020");
		structureService.save(d);

		a2.setParentOrganizationalStructure(b);
		// The parent is set first, and moveClassification then gives A2 the first child code under
		// B (002.001). A21 follows as 002.001.001, while C's 001.0020 is left as it was.
		structureService.moveClassification(a2);
		assertEquals("002.001", structureService.findById(a2.getId()).getClassification());
		assertEquals("002.001.001", structureService.findById(a21.getId()).getClassification());
		assertEquals(b, structureService.findById(a2.getId()).getParentOrganizationalStructure());

		// Removing B takes B, A2 and A21 (002, 002.001, 002.001.001) but leaves D, whose 0020
		// merely starts with 002.
		structureService.remove(b);
		assertEquals(Arrays.asList("001", "001.001", "001.0020", "0020"), classifications());
		// Unlike remove above, removeById leaves A's children. Only the 001 row goes, and A1 keeps
		// both its code and its description.
		structureService.removeById(a.getId());
		assertNull(structureService.findById(a.getId()));
		assertEquals(Arrays.asList("001.001", "001.0020", "0020"), classifications());
		assertEquals("A1", structureService.findById(a1.getId()).getDescription());
	}

	@Test
	public void generatesOneStructureForAnInstanceWithoutAny() throws Exception {
		loginAdmin();
		List<SystemInstance> instances = Arrays.asList(systemService.findSystemInstanceById(1L));
		// Returns true when it creates a structure; the new one is described "Security Geral".
		assertTrue(systemService.generateInitialOrganizationalStructures(instances));
		List<OrganizationalStructure> generated = structureService.findByCondition(" ID_SYSTEM_INSTANCE = :id ", "id", 1L);
		assertEquals(1, generated.size());
		assertEquals("Security Geral", generated.get(0).getDescription());
		// A second call on the same instance returns false and adds nothing.
		assertFalse(systemService.generateInitialOrganizationalStructures(instances));
		assertEquals(1, structureService.findByCondition(" ID_SYSTEM_INSTANCE = :id ", "id", 1L).size());
	}

	/**
	 * Lists the codes of every structure of instance 1 in the order the query returns them, and
	 * the assertions compare against exactly that order.
	 */
	private List<String> classifications() {
		List<String> result = new ArrayList<String>();
		for (OrganizationalStructure structure : structureService.findByCondition(" ID_SYSTEM_INSTANCE = 1 ")) {
			result.add(structure.getClassification());
		}
		return result;
	}
}
