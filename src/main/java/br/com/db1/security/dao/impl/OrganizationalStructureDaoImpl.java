/*
 * Spring repository that gives OrganizationalStructure the tree DAO base and supplies that base
 * with fully qualified mapper statement ids and parameter arrays. The arrays alternate names and
 * values, serving four operations: deleting a subtree, finding the highest classification among
 * siblings or among roots, and moving a subtree. Classifications are dot-separated levels, and
 * subtree patterns append ".%" to one.
 */
package br.com.db1.security.dao.impl;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoTreImpl;
import br.com.db1.security.dao.OrganizationalStructureDao;
import br.com.db1.security.model.entity.OrganizationalStructure;

import org.springframework.stereotype.Repository;

/**
 * DAO da entidade OrganizationalStructure.
 *
 */
@Repository("organizationalStructureDao")
public class OrganizationalStructureDaoImpl extends GenericMyBatisDaoTreImpl<OrganizationalStructure, Long> implements OrganizationalStructureDao {

	public OrganizationalStructureDaoImpl() {
		super(OrganizationalStructure.class);
	}

	public String getDeleteChildrenCondition() {
		return "br.com.db1.security.model.entity.OrganizationalStructureMapper.deleteChildrenCondition";
	}

	@Override
	public Object[] getDeleteChildrenParameters(OrganizationalStructure organizationalStructure) {
		// Classification "1.2" yields the pattern "1.2.%".
		return new Object[] { "c", organizationalStructure.getClassification() + ".%" };
	}

	public String getMaxCondition() {
		return "br.com.db1.security.model.entity.OrganizationalStructureMapper.maxClassification";
	}

	@Override
	public Object[] getMaxParameters(OrganizationalStructure organizationalStructure) {
		// With no parent the range is "0" to "99999"; with parent "1.2" it becomes "1.2.0" to
		// "1.2.99999".
		String min = "0";
		String max = "99999";
		// An unsaved structure, whose id is null, sends -1 instead.
		Long id = Long.valueOf("-1");
		if (organizationalStructure.getParentOrganizationalStructure() != null) {
			min = organizationalStructure.getParentOrganizationalStructure().getClassification() + ".0";
			max = organizationalStructure.getParentOrganizationalStructure().getClassification() + ".99999";
		}
		if (organizationalStructure.getId() != null) {
			id = organizationalStructure.getId();
		}

		return new Object[] { "min", min, "max", max, "id", id };
	}

	public String getMaxRootCondition() {
		return "br.com.db1.security.model.entity.OrganizationalStructureMapper.maxRootClassification";
	}

	@Override
	public Object[] getMaxRootParameters(OrganizationalStructure organizationalStructure) {
		// As in getMaxParameters, a null id is sent as -1.
		Long id = Long.valueOf("-1");
		if (organizationalStructure.getId() != null) {
			id = organizationalStructure.getId();
		}
		return new Object[] { "id", id };
	}

	public String getMoveCondition() {
		return "br.com.db1.security.model.entity.OrganizationalStructureMapper.moveCondition";
	}

	@Override
	public Object[] getMoveParameters(String oldClassification, OrganizationalStructure organizationalStructure) {
		// oldClassification plus ".%" matches it and every classification below it.
		return new Object[] { "c", oldClassification + ".%", "id", organizationalStructure.getId() };
	}
}
