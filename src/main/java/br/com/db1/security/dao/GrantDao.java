/*
 * Extends the generic MyBatis DAO for Grant with grant checks, access lookups and bulk deletion,
 * each keyed by a Privileged subject and usually a SystemInstance.
 */
package br.com.db1.security.dao;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.security.model.abstraction.Privileged;
import br.com.db1.security.model.entity.Grant;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;

import java.util.List;

/**
 * DAO da entidade Grant.
 *
 */
public interface GrantDao extends GenericMyBatisDao<Grant, Long> {

	/**
	 * In GrantDaoImpl this is true when a grant's classification is null or is a whole-level
	 * prefix of the structure's classification.
	 */
	Boolean hasGrantByPrivilege(Privileged privileged, Privilege privilege, SystemInstance systemInstance, OrganizationalStructure organizationalStructure);

	List<OrganizationalStructure> findOrganizationalStructureByPrivilege(Privilege privilege, Privileged privileged, SystemInstance systemInstance);

	/**
	 * In GrantDaoImpl this and loadAllSystemInstanceAccess filter on the SYSTEM_ACCESS identifier.
	 */
	List<SystemSeg> loadAllSystemAccesss(Privileged privileged);

	List<SystemInstance> loadAllSystemInstanceAccess(Privileged privileged, SystemSeg systemSeg);

	/**
	 * privilegedType is passed separately from privileged; in GrantDaoImpl a null profile or
	 * systemInstance is sent as a null id.
	 */
	int deleteAllPrivilegedGrants(Privileged privileged, String privilegedType, Profile profile, SystemInstance systemInstance);

	List<OrganizationalStructure> findOrganizationalStructureByPrivileged(SystemInstance systemInstance, Profile profile, Privileged privileged, String privilegedType);

	List<Grant> findProfileRestrict(final SystemInstance systemInstance, final Profile profile, final Privileged privileged, final String privilegedType,
			final Long organizationAdmin);

	/**
	 * Unlike loadAllSystemInstanceAccess, this takes no Privileged and so filters only by system.
	 */
	List<SystemInstance> loadAllSystemInstance(SystemSeg systemSeg);
}
