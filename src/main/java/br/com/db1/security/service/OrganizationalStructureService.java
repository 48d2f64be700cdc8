/*
 * Generic MyBatis service for organizational structures keyed by Long, adding removal by id and
 * classification moves.
 */
package br.com.db1.security.service;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.myBatisPersistence.service.GenericMyBatisService;
import br.com.db1.security.model.entity.OrganizationalStructure;

public interface OrganizationalStructureService
		extends GenericMyBatisService<OrganizationalStructure, Long> {

	public void removeById(Long id) throws DB1PersistenceException;

	/**
	 * Declares DB1PersistenceException, as removeById does.
	 */
	public void moveClassification(OrganizationalStructure organizationalStructure) throws DB1PersistenceException;

}
