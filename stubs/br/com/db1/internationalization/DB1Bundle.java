/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.internationalization;

import java.util.ResourceBundle;

/**
 * Reads messages from a resource bundle; a class's messages are keyed "SimpleClassName.key".
 */
public class DB1Bundle {

	public static String getMessage(String resource, Class<?> clsFrom, String key) {
		return getMessage(resource, clsFrom.getSimpleName() + "." + key);
	}

	public static String getMessage(String resource, Object objFrom, String key) {
		return getMessage(resource, objFrom.getClass(), key);
	}

	public static String getMessage(String resource, String key) {
		return ResourceBundle.getBundle(resource).getString(key);
	}
}
