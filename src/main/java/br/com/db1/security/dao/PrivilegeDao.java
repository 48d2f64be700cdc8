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

	List<Privilege> loadPrivileges(Privileged privileged, SystemInstance systemInstance, OrganizationalStructure organizationalStructure, Boolean all, SystemSeg systemSeg, String name, String privilegeName);

	/**
	 * Two overloads share this name. The second adds an onlyActivated flag, so check both when
	 * changing either.
	 */
	List<Privilege> loadSystemPrivileges(final SystemSeg systemSeg);

	List<Privilege> loadSystemPrivileges(final SystemSeg systemSeg, final Boolean onlyActivated);

	List<Privilege> findPrivilegeProfiles(final SystemSeg systemSeg, final String filter);

}
