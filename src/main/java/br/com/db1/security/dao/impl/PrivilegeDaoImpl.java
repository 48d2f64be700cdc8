/*
 * Loads privilege records through named queries and supplies statement names with parameter arrays
 * for keeping privileges in a tree ordered by dotted classification strings. Query methods build a
 * map of named parameters with MyBatisUtil and pass it to the inherited find. Each get...Condition
 * and get...Parameters pair returns a statement name and a flat array that alternates parameter
 * names and values.
 */
package br.com.db1.security.dao.impl;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoTreImpl;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;
import br.com.db1.security.dao.PrivilegeDao;
import br.com.db1.security.model.abstraction.Privileged;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("privilegeDao")
public class PrivilegeDaoImpl extends
		GenericMyBatisDaoTreImpl<Privilege, Long> implements PrivilegeDao {

	public PrivilegeDaoImpl() {
		super(Privilege.class);
	}

	/**
	 * Defaults the statement to "loadAllPrivilegesByUser" when none is given. privileged is
	 * dereferenced, so it must not be null. A null systemInstance, organizationalStructure or
	 * system only puts null under its key.
	 */
	public List<Privilege> loadPrivileges(Privileged privileged,
			SystemInstance systemInstance,
			OrganizationalStructure organizationalStructure,
			Boolean instanceOnly, SystemSeg system, String statement,
			String idPrivileges) {
		if (statement == null) {
			statement = "loadAllPrivilegesByUser";
		}

		return this.find(
				statement,
				MyBatisUtil.createMap("idPrivileged", privileged.getPrivilegedId(),
						"privileged_type", privileged.getPrivilegedTypeName(),
						"idSystemInstance",
						systemInstance == null ? null : systemInstance.getId(),
						"organizationalStructureClassif",
						organizationalStructure == null ? null
								: organizationalStructure.getClassification(),
						"instanceOnly", instanceOnly, "idPrivileges",
						idPrivileges, "idSystem",
						(system == null) ? null : system.getIdSystem()));
	}

	/**
	 * Passes a null folder flag, so the statement receives null under "folder".
	 */
	public List<Privilege> loadSystemPrivileges(SystemSeg system) {
		return this.loadSystemPrivileges(system, null);
	}

	public List<Privilege> loadSystemPrivileges(SystemSeg system,
			Boolean folder) {
		return this.find("loadAllPrivilegesBySystemId",
				MyBatisUtil.createMap("idSystem", system.getIdSystem(), "folder", folder));
	}

	public List<Privilege> findPrivilegeProfiles(SystemSeg system,
			String idPrivileges) {
		return this.find("findPrivilegeProfiles",
				MyBatisUtil.createMap("idSystem", system.getIdSystem(),
						"idPrivileges", idPrivileges));
	}

	public String getMaxCondition() {
		return "br.com.db1.security.model.entity.PrivilegeMapper.maxClassification";
	}

	/**
	 * Bounds the classification range below a parent: a parent classified "1.2" gives min "1.2.0"
	 * and max "1.2.99999". Without a parent they stay "0" and "99999". A privilege with no id yet
	 * is sent as -1.
	 */
	public Object[] getMaxParameters(Privilege p) {
		String min = "0", max = "99999";
		Long id = Long.valueOf("-1");
		if (p.getParentPrivilege() != null) {
			min = p.getParentPrivilege().getClassification() + ".0";
			max = p.getParentPrivilege().getClassification() + ".99999";
		}
		if (p.getIdPrivilege() != null) {
			id = p.getIdPrivilege();
		}
		return new Object[] { "system", p.getSystem(), "min", min, "max", max,
				"id", id };
	}

	public String getMaxRootCondition() {
		return "br.com.db1.security.model.entity.PrivilegeMapper.maxRootClassification";
	}

	/**
	 * Uses the same id rule as getMaxParameters, but sends only the system, with no classification
	 * range.
	 */
	public Object[] getMaxRootParameters(Privilege p) {
		Long id = Long.valueOf("-1");
		if (p.getIdPrivilege() != null) {
			id = p.getIdPrivilege();
		}
		return new Object[] { "system", p.getSystem(), "id", id };
	}

	public String getMoveCondition() {
		return "br.com.db1.security.model.entity.PrivilegeMapper.moveCondition";
	}

	/**
	 * Appends "%" to the old classification, so "1.2" becomes "1.2%", and scopes the match to the
	 * privilege's system.
	 */
	public Object[] getMoveParameters(String oldClassification, Privilege p) {
		return new Object[] { "c", oldClassification + "%", "system",
				p.getSystem(), "id", p.getIdPrivilege() };
	}

	public String getDeleteChildrenCondition() {
		return "br.com.db1.security.model.entity.PrivilegeMapper.deleteChildrenCondition";
	}

	/**
	 * Uses the privilege's current classification with "%" appended, so "3" becomes "3%", scoped
	 * to its system.
	 */
	public Object[] getDeleteChildrenParameters(Privilege p) {
		return new Object[] { "c", p.getClassification() + "%", "system",
				p.getSystem() };
	}
}
