/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.myBatisPersistence.service;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.exception.validate.DB1ValidateException;
import br.com.db1.myBatisPersistence.dao.DB1SqlSessionTemplate;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoTreImpl;
import br.com.db1.persistence.tree.IDB1TreeProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Service of an entity kept as a tree by its classification ("001", "001.002").
 */
public class GenericMyBatisServiceTreeImpl<T extends IDB1TreeProvider, ID extends Serializable> extends GenericMyBatisServiceImpl<T, ID> {
	private GenericMyBatisDaoTreImpl<T, ID> genericDaoTree;

	/**
	 * The DAO must extend GenericMyBatisDaoTreImpl.
	 */
	public void setGenericDaoTree(GenericMyBatisDao<T, ID> genericDao) {
		setGenericDao(genericDao);
		this.genericDaoTree = (GenericMyBatisDaoTreImpl<T, ID>) genericDao;
	}

	/**
	 * Gives the object the next free classification under its parent (or among the roots).
	 */
	public void setNextClassification(T object) {
		List<Object> levels = new ArrayList<Object>();
		if (object.getParent() != null) {
			for (String level : object.getParent().getClassification().split("\\.")) {
				levels.add(Integer.valueOf(level));
			}
		}
		int next = 1;
		String max = genericDaoTree.findMaxClassification(object);
		String[] maxLevels = max == null ? new String[0] : max.split("\\.");
		if (maxLevels.length > levels.size()) {
			next = Integer.parseInt(maxLevels[levels.size()]) + 1;
		}
		levels.add(next);
		if (levels.size() > object.getMaxLevelClassification()) {
			throw new DB1ValidateException("Nível máximo de classificação atingido: " + object.getMaxLevelClassification());
		}
		String[] format = Arrays.copyOf(object.getClassificationFormat().split("\\."), levels.size());
		object.setClassification(String.format(String.join(".", format), levels.toArray()));
	}

	/**
	 * Moves the object, with its subtree, under its (new) parent.
	 */
	@SuppressWarnings("unchecked")
	public void moveClassification(T object) throws DB1PersistenceException {
		T stored = findById((ID) DB1SqlSessionTemplate.idValue(object));
		setNextClassification(object);
		genericDaoTree.moveChildren(stored.getClassification(), object);
		getGenericDao().update(object);
	}

	/**
	 * Removes the object and its whole subtree.
	 */
	public void removeAllChildrens(T object) throws DB1PersistenceException {
		beforeRemoveAllChildrens(object);
		genericDaoTree.removeAllChildrens(object);
	}

	protected void beforeRemoveAllChildrens(T object) throws DB1PersistenceException {
	}
}
