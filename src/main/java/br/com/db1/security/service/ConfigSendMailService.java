/*
 * Generic MyBatis service for ConfigSendMail entities keyed by Long, adding nothing.
 */
package br.com.db1.security.service;

import br.com.db1.myBatisPersistence.service.GenericMyBatisService;
import br.com.db1.security.model.entity.ConfigSendMail;

public interface ConfigSendMailService
		extends GenericMyBatisService<ConfigSendMail, Long> {
}
