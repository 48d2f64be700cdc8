/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.myBatisPersistence.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Persistence of one entity over MyBatis. Conditions are SQL fragments with :name placeholders,
 * followed by name/value pairs (or one Map); every value is bound as a parameter.
 */
public interface GenericMyBatisDao<T, ID extends Serializable> {

	T save(T object);

	T update(T object);

	T saveOrUpdate(T object);

	void remove(T object);

	void removeById(ID id);

	T findById(ID id);

	List<T> find(String statement, Object parameter);

	T findOne(String statement, Object parameter);

	List<T> findByCondition(String condition, Object... attributes);

	List<T> findByCondition(String condition, int firstResult, int maxResult, Object... attributes);

	List<T> findByConditionStatement(String statement, String condition, Object... attributes);

	List<T> findByConditionStatement(String statement, String condition, int firstResult, int maxResult, Object... attributes);

	List<T> findByConditionMap(String statement, String condition, Map<String, Object> map);

	List<T> findByObject(T example);

	List<T> findByObject(T example, int firstResult, int maxResult);

	List<T> findByObject(String statement, T example);
}
