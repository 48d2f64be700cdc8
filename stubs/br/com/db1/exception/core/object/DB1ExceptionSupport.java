/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.exception.core.object;

/**
 * An object that may carry an error of its own.
 */
public interface DB1ExceptionSupport {
	DB1ObjectException getObjectException();
}
