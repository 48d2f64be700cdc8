/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.logger;

import org.apache.log4j.Logger;

/**
 * Writes through the given log4j logger.
 */
public class DB1Logger {
	private final Logger logger;

	public DB1Logger(Logger logger) {
		this.logger = logger;
	}

	public void info(String message) {
		logger.info(message);
	}
}
