/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.myBatisPersistence.service;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.myBatisPersistence.dao.DB1SqlSessionTemplate;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;

import java.io.Serializable;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Generic service: save runs beforeSave(new object, stored row or null) and then inserts or
 * updates.
 */
@Transactional(rollbackFor = Exception.class)
public class GenericMyBatisServiceImpl<T, ID extends Serializable> implements GenericMyBatisService<T, ID> {
	private GenericMyBatisDao<T, ID> genericDao;

	public void setGenericDao(GenericMyBatisDao<T, ID> genericDao) {
		this.genericDao = genericDao;
	}

	public GenericMyBatisDao<T, ID> getGenericDao() {
		return genericDao;
	}

	protected void beforeSave(T newObject, T oldObject) throws DB1PersistenceException {
	}

	@SuppressWarnings("unchecked")
	public T save(T object) {
		ID id = (ID) DB1SqlSessionTemplate.idValue(object);
		T oldObject = id == null ? null : genericDao.findById(id);
		beforeSave(object, oldObject);
		return oldObject == null ? genericDao.save(object) : genericDao.update(object);
	}

	public T saveOrUpdate(T object) {
		return save(object);
	}

	public void remove(T object) {
		genericDao.remove(object);
	}

	public T findById(ID id) {
		return genericDao.findById(id);
	}

	public List<T> findByCondition(String condition, Object... attributes) {
		return genericDao.findByCondition(condition, attributes);
	}

	public List<T> findByCondition(String condition, int firstResult, int maxResult, Object... attributes) {
		return genericDao.findByCondition(condition, firstResult, maxResult, attributes);
	}

	public List<T> findByObject(T example) {
		return genericDao.findByObject(example);
	}

	public List<T> findByObject(String statement, T example) {
		return genericDao.findByObject(statement, example);
	}
}
