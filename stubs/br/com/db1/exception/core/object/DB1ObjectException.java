/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.exception.core.object;

import br.com.db1.exception.DB1Exception;

/**
 * Error tied to an object.
 */
public class DB1ObjectException extends DB1Exception {
	private static final long serialVersionUID = 1L;

	public DB1ObjectException(String message) {
		super(message);
	}
}
