/*
 * Links help entries to privileges through four named statements run directly on the SQL session
 * template. Each statement gets a map of ids and, where needed, the principal flag.
 */
package br.com.db1.security.dao.impl;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;
import br.com.db1.security.dao.SystemHelpDao;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.SystemHelp;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("systemHelpDao")
public class SystemHelpDaoImpl extends GenericMyBatisDaoImpl<SystemHelp, Long>
		implements SystemHelpDao {

	public SystemHelpDaoImpl() {
		super(SystemHelp.class);
	}

	/**
	 * Matches on the privilege given as a String, while the link methods below use
	 * privilege.getIdPrivilege().
	 */
	public List<SystemHelp> findHelpByPrivilege(String privilege,
			Boolean principal) {
		return getDB1SqlSessionTemplate().selectList("findHelpByPrivilege",
				MyBatisUtil.createMap("privilege", privilege, "principal", principal));
	}

	public void removeHelpFromPrivilege(SystemHelp help, Privilege privilege) {
		getDB1SqlSessionTemplate().delete(
				"removeHelpFromPrivilege",
				MyBatisUtil.createMap("idHelp", help.getId(), "idPrivilege",
						privilege.getIdPrivilege()));
	}

	public void addHelpPrivilege(SystemHelp help, Privilege privilege,
			Boolean principal) {
		getDB1SqlSessionTemplate().insert(
				"addHelpPrivilege",
				MyBatisUtil.createMap("idHelp", help.getId(), "idPrivilege",
						privilege.getIdPrivilege(), "principal", principal));
	}

	/**
	 * Both help and privilege are dereferenced and must be non-null. The count is the single value
	 * the statement returns.
	 */
	@Override
	public Integer countHelpPrivilege(SystemHelp help, Privilege privilege) {
		return getDB1SqlSessionTemplate().selectOne(
				"countHelpPrivilege",
				MyBatisUtil.createMap("idPrivilege", privilege.getIdPrivilege(), "idHelp",
						help.getId()));
	}
}
