/*
 * Finds systems and system instances through single-row named queries on the SQL session template,
 * passing each query's arguments in a map.
 */
package br.com.db1.security.dao.impl;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;
import br.com.db1.security.dao.SystemSegDao;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;

import org.springframework.stereotype.Repository;

@SuppressWarnings("serial")
@Repository("systemDao")
public class SystemSegDaoImpl extends GenericMyBatisDaoImpl<SystemSeg, Long>
		implements SystemSegDao {

	public SystemSegDaoImpl() {
		super(SystemSeg.class);
	}

	/**
	 * Looks up one instance by system id and identification text together. selectOne yields null
	 * when no row matches.
	 */
	@Override
	public SystemInstance findSystemIntanceByIdentification(Long idSystem,
			String identification) {
		return getDB1SqlSessionTemplate().selectOne(
				"findSystemInstanceByIdentification",
				MyBatisUtil.createMap("idSystem", idSystem, "identification",
						identification));
	}
	
	/**
	 * The name is passed under the key "value", which the "findSystemByName" statement
	 * reads.
	 */
	@Override
	public SystemSeg findSystemByName(String name){
		return getDB1SqlSessionTemplate().selectOne(
				"findSystemByName", 
				MyBatisUtil.createMap("value", name));
	}
	
	/**
	 * As in findSystemByName, the id goes under the key "value".
	 */
	@Override
	public SystemInstance findSystemInstanceById(Long id) {
		return getDB1SqlSessionTemplate().selectOne(
				"findSystemInstanceById", 
				MyBatisUtil.createMap("value", id));
	}

}
