/*
 * Links help entries to privileges. A privilege is found by identifier within a system through
 * PrivilegeService, taking the first match, and SystemHelpDao adds or removes the link rows.
 * Adding rejects a link that already exists and a privilege that cannot be found, while removing
 * does nothing when the privilege is missing.
 */
package br.com.db1.security.service.impl;

import br.com.db1.exception.DB1Exception;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;
import br.com.db1.security.dao.SystemHelpDao;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.SystemHelp;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.security.service.PrivilegeService;
import br.com.db1.security.service.SystemHelpService;
import br.com.db1.security.util.I18N;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementação do serviço de manipulação das ajudas do sistema
 * associadas aos privilégios.
 *
 */
@Service("systemHelpService")
@Transactional(rollbackFor = { Exception.class })
public class SystemHelpServiceImpl extends GenericMyBatisServiceImpl<SystemHelp, Long> implements SystemHelpService {

	private SystemHelpDao systemHelpDao;
	@Autowired
	private PrivilegeService privilegeService;


	public SystemHelpDao getSystemHelpDao() {
		return systemHelpDao;
	}

	@Autowired
	public void setSystemHelpDao(SystemHelpDao dao) {
		this.systemHelpDao = dao;
		// Registers the DAO with the inherited generic service.
		setGenericDao(systemHelpDao);
	}

	@Override
	public List<SystemHelp> findHelpByPrivilege(String privilege, Boolean principal) {
		return systemHelpDao.findHelpByPrivilege(privilege, principal);
	}

	public void removeHelpsFromPrivilege(String privilege, SystemSeg system, List<SystemHelp> helps) {
		// An unknown identifier makes this a no-op; otherwise each given help is unlinked from the
		// first matching privilege.
		List<Privilege> privileges = privilegeService.findByCondition(" sec_privilege.identifier = :identifier AND sec_privilege.id_system = :idSystem ", "identifier", privilege, "idSystem", system.getIdSystem());
		if (privileges != null && privileges.size() > 0) {
			for (SystemHelp help : helps) {
				systemHelpDao.removeHelpFromPrivilege(help, privileges.get(0));
			}
		}
	}
	
	public void addHelpPrivilege(SystemHelp help, String privilege, SystemSeg system, Boolean principal) {

		List<Privilege> privileges = privilegeService.findByCondition(" sec_privilege.identifier = :identifier AND sec_privilege.id_system = :idSystem ", "identifier", privilege, "idSystem", system.getIdSystem());
		
		if (privileges != null && privileges.size() > 0) {

			// A count above zero means the help is already linked to this privilege, which is
			// rejected with err.helpAlreadyAdded.
			if (systemHelpDao.countHelpPrivilege(help, privileges.get(0)) > 0) {
				throw new DB1Exception(I18N.getMessage(this, "err.helpAlreadyAdded"));
			}
			systemHelpDao.addHelpPrivilege(help, privileges.get(0), principal);

		} else {
			// A privilege identifier not found in the system raises err.windowWithoutPrivilege.
			throw new DB1Exception(I18N.getMessage(this, "err.windowWithoutPrivilege"));
		}
	}
}
