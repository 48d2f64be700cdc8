/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.myBatisPersistence.service;

import br.com.db1.persistence.service.GenericService;

import java.io.Serializable;
import java.util.List;

/**
 * Service of one entity over its GenericMyBatisDao.
 */
public interface GenericMyBatisService<T, ID extends Serializable> extends GenericService<T> {

	T save(T object);

	T saveOrUpdate(T object);

	void remove(T object);

	T findById(ID id);

	List<T> findByCondition(String condition, Object... attributes);

	List<T> findByObject(T example);

	List<T> findByObject(String statement, T example);
}
