/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.myBatisPersistence.dao;

import br.com.db1.myBatisPersistence.util.MyBatisUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.RowBounds;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Generic DAO: statements of the entity's namespace (see DB1SqlSessionTemplate.statement); the
 * find statements take the condition after WHERE as ${condition}, its :name placeholders turned
 * into #{name}.
 */
public class GenericMyBatisDaoImpl<T, ID extends Serializable> implements GenericMyBatisDao<T, ID> {
	private final Class<T> entityClass;
	private DB1SqlSessionTemplate db1SqlSessionTemplate;

	public GenericMyBatisDaoImpl(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	@Autowired
	public void setSqlSessionTemplate(SqlSessionTemplate sqlSessionTemplate) {
		this.db1SqlSessionTemplate = new DB1SqlSessionTemplate(sqlSessionTemplate, DB1SqlSessionTemplate.nameSpace(entityClass));
	}

	public DB1SqlSessionTemplate getDB1SqlSessionTemplate() {
		return db1SqlSessionTemplate;
	}

	public T save(T object) {
		return db1SqlSessionTemplate.insertObject(object);
	}

	public T update(T object) {
		return db1SqlSessionTemplate.updateObject(object);
	}

	public T saveOrUpdate(T object) {
		return DB1SqlSessionTemplate.idValue(object) == null ? save(object) : update(object);
	}

	@SuppressWarnings("unchecked")
	public void remove(T object) {
		removeById((ID) DB1SqlSessionTemplate.idValue(object));
	}

	public void removeById(ID id) {
		db1SqlSessionTemplate.delete(DB1SqlSessionTemplate.statement(entityClass, "delete"), id);
	}

	public T findById(ID id) {
		return db1SqlSessionTemplate.selectOne(DB1SqlSessionTemplate.statement(entityClass, "findById"), id);
	}

	public List<T> find(String statement, Object parameter) {
		return db1SqlSessionTemplate.selectList(statement, parameter);
	}

	public T findOne(String statement, Object parameter) {
		return db1SqlSessionTemplate.selectOne(statement, parameter);
	}

	public List<T> findByCondition(String condition, Object... attributes) {
		return findByConditionStatement(DB1SqlSessionTemplate.statement(entityClass, "find"), condition, attributes);
	}

	public List<T> findByCondition(String condition, int firstResult, int maxResult, Object... attributes) {
		return findByConditionStatement(DB1SqlSessionTemplate.statement(entityClass, "find"), condition, firstResult, maxResult, attributes);
	}

	public List<T> findByConditionStatement(String statement, String condition, Object... attributes) {
		return select(statement, condition, MyBatisUtil.createMap(attributes), RowBounds.DEFAULT);
	}

	public List<T> findByConditionStatement(String statement, String condition, int firstResult, int maxResult, Object... attributes) {
		return select(statement, condition, MyBatisUtil.createMap(attributes), new RowBounds(firstResult, maxResult));
	}

	public List<T> findByConditionMap(String statement, String condition, Map<String, Object> map) {
		return select(statement, condition, map, RowBounds.DEFAULT);
	}

	public List<T> findByObject(T example) {
		return findByObject(example, RowBounds.NO_ROW_OFFSET, RowBounds.NO_ROW_LIMIT);
	}

	public List<T> findByObject(T example, int firstResult, int maxResult) {
		return selectByExample(DB1SqlSessionTemplate.statement(entityClass, "find"), example, new RowBounds(firstResult, maxResult));
	}

	public List<T> findByObject(String statement, T example) {
		return selectByExample(statement, example, RowBounds.DEFAULT);
	}

	private List<T> selectByExample(String statement, T example, RowBounds rowBounds) {
		StringBuilder condition = new StringBuilder();
		Map<String, Object> map = new HashMap<String, Object>();
		db1SqlSessionTemplate.buildCondition(map, condition, example, false, null);
		return select(statement, condition.toString(), map, rowBounds);
	}

	private List<T> select(String statement, String condition, Map<String, Object> map, RowBounds rowBounds) {
		String text = condition.trim();
		if (text.regionMatches(true, 0, "WHERE ", 0, 6)) {
			text = text.substring(6);
		}
		map.put("condition", text.replaceAll("(?<![\\w:]):([A-Za-z_]\\w*)", "#{$1}"));
		return db1SqlSessionTemplate.selectList(statement, map, rowBounds);
	}
}
