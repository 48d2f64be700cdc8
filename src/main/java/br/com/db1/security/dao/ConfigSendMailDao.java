package br.com.db1.security.dao;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.security.model.entity.ConfigSendMail;

/**
 * DAO da entidade ConfigSendMail.
 *
 */
public interface ConfigSendMailDao extends GenericMyBatisDao<ConfigSendMail, Long> {

}
