/*
 * Spring repository named configSendMailDao that gives ConfigSendMail the generic MyBatis DAO
 * operations and adds none of its own.
 */
package br.com.db1.security.dao.impl;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;
import br.com.db1.security.dao.ConfigSendMailDao;
import br.com.db1.security.model.entity.ConfigSendMail;

import org.springframework.stereotype.Repository;

/**
 * DAO da entidade ConfigSendMail.
 *
 */
@Repository("configSendMailDao")
public class ConfigSendMailDaoImpl extends GenericMyBatisDaoImpl<ConfigSendMail, Long> implements ConfigSendMailDao {

	/**
	 * The base class receives the entity class; the constructor does nothing else.
	 */
	public ConfigSendMailDaoImpl() {
		super(ConfigSendMail.class);
	}

}
