/*
 * Generic MyBatis service for SystemHelp entries keyed by Long, also offering lookup and removal
 * of help by privilege.
 */
package br.com.db1.security.service;

import br.com.db1.myBatisPersistence.service.GenericMyBatisService;
import br.com.db1.security.model.entity.SystemHelp;
import br.com.db1.security.model.entity.SystemSeg;

import java.util.List;

/**
 * Help entries are looked up by privilege identifier and attached per privilege.
 */
public interface SystemHelpService extends GenericMyBatisService<SystemHelp, Long> {

	List<SystemHelp> findHelpByPrivilege(String privilege, Boolean principal);

	void removeHelpsFromPrivilege(String privilege, SystemSeg system, List<SystemHelp> helps);

	/**
	 * Principal flag mirrors the one findHelpByPrivilege filters on.
	 */
	void addHelpPrivilege(SystemHelp help, String privilege, SystemSeg system, Boolean principal);
}
