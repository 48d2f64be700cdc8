/*
 * Exposes ConfigSendMail persistence as a Spring service named configSendMailService. Every public
 * method runs in a transaction that rolls back on any exception.
 */
package br.com.db1.security.service.impl;

import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;
import br.com.db1.security.dao.ConfigSendMailDao;
import br.com.db1.security.model.entity.ConfigSendMail;
import br.com.db1.security.service.ConfigSendMailService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("configSendMailService")
@Transactional(rollbackFor = Exception.class)
public class ConfigSendMailServiceImpl extends
		GenericMyBatisServiceImpl<ConfigSendMail, Long> implements
		ConfigSendMailService {

	private ConfigSendMailDao configSendMailDao;

	public ConfigSendMailDao getConfigSendMailDao() {
		return configSendMailDao;
	}

	/**
	 * Besides keeping the DAO, this passes it to the inherited generic service as its DAO, so
	 * inherited CRUD calls depend on this injection having run.
	 */
	@Autowired
	public void setConfigSendMailDao(ConfigSendMailDao configSendMailDao) {
		this.configSendMailDao = configSendMailDao;
		this.setGenericDao(this.configSendMailDao);
	}

}
