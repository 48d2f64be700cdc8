/*
 * Extends the generic MyBatis DAO for SystemSeg with single-result lookups: a SystemSeg by name,
 * and a SystemInstance by id or by system id plus identification.
 */
package br.com.db1.security.dao;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;

/**
 * DAO da entidade SystemSeg.
 *
 */
public interface SystemSegDao extends GenericMyBatisDao<SystemSeg, Long> {

	SystemInstance findSystemIntanceByIdentification(Long idSystem, String identification);

	SystemSeg findSystemByName(String name);

	SystemInstance findSystemInstanceById(Long id);

}
