package br.com.db1.security.dao;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.security.model.abstraction.Privileged;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;

import java.util.List;

/**
 * DAO da entidade Privilege.
 *
 */
public interface PrivilegeDao extends GenericMyBatisDao<Privilege, Long> {

	List<Privilege> loadPrivileges(Privileged privileged, SystemInstance systemInstance, OrganizationalStructure organizationalStructure, Boolean instanceOnly, SystemSeg system, String statement, String idPrivileges);

	/**
	 * Two overloads share this name. The second adds a folder flag, so check both when
	 * changing either.
	 */
	List<Privilege> loadSystemPrivileges(final SystemSeg systemSeg);

	List<Privilege> loadSystemPrivileges(final SystemSeg systemSeg, final Boolean folder);

	List<Privilege> findPrivilegeProfiles(final SystemSeg systemSeg, final String idPrivileges);

}
