/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.exception.persistence;

import br.com.db1.exception.DB1Exception;

/**
 * Persistence error.
 */
public class DB1PersistenceException extends DB1Exception {
	private static final long serialVersionUID = 1L;

	public DB1PersistenceException(String message) {
		super(message);
	}
}
