/*
 * Service for the organizational structure tree, backed by a tree DAO that the autowired setter
 * hands to GenericMyBatisServiceTreeImpl. Removing an object goes through removeAllChildrens,
 * while removing by id goes straight to the DAO.
 */
package br.com.db1.security.service.impl;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceTreeImpl;
import br.com.db1.security.dao.OrganizationalStructureDao;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.service.OrganizationalStructureService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("organizationalStructureService")
@Transactional(rollbackFor = Exception.class)
public class OrganizationalStructureServiceImpl extends
		GenericMyBatisServiceTreeImpl<OrganizationalStructure, Long> implements
		OrganizationalStructureService {

	private OrganizationalStructureDao organizationalStructureDao;

	public OrganizationalStructureDao getOrganizationalStructureDao() {
		return organizationalStructureDao;
	}

	@Autowired
	public void setOrganizationalStructureDao(
			OrganizationalStructureDao organizationalStructureDao) {
		this.organizationalStructureDao = organizationalStructureDao;
		// Registers the DAO with the tree base class, whose inherited tree operations depend on
		// it.
		this.setGenericDaoTree(this.organizationalStructureDao);
	}

	@Override
	public void remove(OrganizationalStructure obj)
			throws DB1PersistenceException {
		this.removeAllChildrens(obj);
	}

	@Override
	public void removeById(Long id) throws DB1PersistenceException {
		this.organizationalStructureDao.removeById(id);
	}

	@Override
	protected void beforeSave(OrganizationalStructure newObject,
			OrganizationalStructure oldObject) throws DB1PersistenceException {
		// Unlike organizations, any save with a null or empty classification, insert or update,
		// receives the next one before the base beforeSave runs.
		if (newObject.getClassification() == null
				|| "".equals(newObject.getClassification()))
			this.setNextClassification(newObject);
		super.beforeSave(newObject, oldObject);
	}

}
