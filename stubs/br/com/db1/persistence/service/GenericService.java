/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.persistence.service;

import java.util.List;

/**
 * A service whose data can be listed by a condition, a page at a time.
 */
public interface GenericService<T> {
	List<T> findByCondition(String condition, int firstResult, int maxResult, Object... attributes);
}
