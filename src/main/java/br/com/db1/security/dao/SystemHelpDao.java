/*
 * Extends the generic MyBatis DAO for SystemHelp with operations that take a privilege, either as
 * a String or a Privilege, several carrying a principal flag.
 */
package br.com.db1.security.dao;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.SystemHelp;

import java.util.List;

/**
 * DAO da entidade SystemHelp.
 *
 */
public interface SystemHelpDao extends GenericMyBatisDao<SystemHelp, Long> {

	List<SystemHelp> findHelpByPrivilege(String privilege, Boolean principal);

	void removeHelpFromPrivilege(SystemHelp systemHelp, Privilege privilege);

	void addHelpPrivilege(SystemHelp systemHelp, Privilege privilege, Boolean principal);

	Integer countHelpPrivilege(SystemHelp systemHelp, Privilege privilege);

}
