/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.myBatisPersistence.dao;

import br.com.db1.myBatisPersistence.util.MyBatisUtil;
import br.com.db1.persistence.tree.IDB1TreeProvider;

import java.io.Serializable;
import java.util.Map;

/**
 * DAO of an entity kept as a tree by its classification. Subclasses name the statements and
 * their parameters (name/value pairs).
 */
public abstract class GenericMyBatisDaoTreImpl<T extends IDB1TreeProvider, ID extends Serializable> extends GenericMyBatisDaoImpl<T, ID> {

	public GenericMyBatisDaoTreImpl(Class<T> entityClass) {
		super(entityClass);
	}

	/** Statement giving the greatest classification among the children of the object's parent. */
	public abstract String getMaxCondition();

	public abstract Object[] getMaxParameters(T object);

	/** Statement giving the greatest root classification. */
	public abstract String getMaxRootCondition();

	public abstract Object[] getMaxRootParameters(T object);

	/** Statement rewriting the classification prefix of a subtree. */
	public abstract String getMoveCondition();

	public abstract Object[] getMoveParameters(String oldClassification, T object);

	/** Statement deleting a subtree. */
	public abstract String getDeleteChildrenCondition();

	public abstract Object[] getDeleteChildrenParameters(T object);

	public String findMaxClassification(T object) {
		if (object.getParent() == null) {
			return getDB1SqlSessionTemplate().selectOne(getMaxRootCondition(), MyBatisUtil.createMap(getMaxRootParameters(object)));
		}
		return getDB1SqlSessionTemplate().selectOne(getMaxCondition(), MyBatisUtil.createMap(getMaxParameters(object)));
	}

	/**
	 * Gives the subtree that was under oldClassification the object's new classification as
	 * prefix.
	 */
	public void moveChildren(String oldClassification, T object) {
		Map<String, Object> map = MyBatisUtil.createMap(getMoveParameters(oldClassification, object));
		map.put("oldClassification", oldClassification);
		map.put("newClassification", object.getClassification());
		getDB1SqlSessionTemplate().update(getMoveCondition(), map);
	}

	public void removeAllChildrens(T object) {
		getDB1SqlSessionTemplate().delete(getDeleteChildrenCondition(), MyBatisUtil.createMap(getDeleteChildrenParameters(object)));
	}
}
