/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * System parameters: a JVM system property first, else the classpath file
 * system-parameters.properties.
 */
public class SystemParameterUtil {
	private static final SystemParameterUtil INSTANCE = new SystemParameterUtil();

	private final Properties properties = new Properties();

	private SystemParameterUtil() {
		try (InputStream in = SystemParameterUtil.class.getResourceAsStream("/system-parameters.properties")) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static SystemParameterUtil getInstance() {
		return INSTANCE;
	}

	public String getSystemParameter(String key) {
		return System.getProperty(key, properties.getProperty(key));
	}
}
