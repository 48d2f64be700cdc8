/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.exception.validate;

import br.com.db1.exception.DB1Exception;

/**
 * A rule refused the operation.
 */
public class DB1ValidateException extends DB1Exception {
	private static final long serialVersionUID = 1L;

	public DB1ValidateException(String message) {
		super(message);
	}
}
