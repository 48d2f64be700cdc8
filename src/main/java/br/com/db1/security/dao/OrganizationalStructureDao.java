package br.com.db1.security.dao;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.security.model.entity.OrganizationalStructure;

/**
 * DAO da entidade OrganizationalStructure.
 *
 */
public interface OrganizationalStructureDao extends GenericMyBatisDao<OrganizationalStructure, Long> {

}
