/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.exception;

/**
 * Unchecked error of the framework and of the code built on it.
 */
public class DB1Exception extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DB1Exception(String message) {
		super(message);
	}

	public DB1Exception(Throwable cause) {
		super(cause);
	}

	public DB1Exception(String message, Throwable cause) {
		super(message, cause);
	}
}
