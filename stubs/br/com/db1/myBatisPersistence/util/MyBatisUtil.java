/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.myBatisPersistence.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Statement parameter maps.
 */
public class MyBatisUtil {

	/**
	 * A map of name/value pairs: createMap("login", login, "domain", domain).
	 */
	public static Map<String, Object> createMap(Object... attributes) {
		Map<String, Object> map = new HashMap<String, Object>();
		addAttributesToMap(map, attributes);
		return map;
	}

	/**
	 * Adds name/value pairs, or the entries of a single Map, to the map.
	 */
	@SuppressWarnings("unchecked")
	public static void addAttributesToMap(Map<String, Object> map, Object... attributes) {
		if (attributes.length == 1 && attributes[0] instanceof Map) {
			map.putAll((Map<String, Object>) attributes[0]);
			return;
		}
		for (int i = 0; i + 1 < attributes.length; i += 2) {
			map.put((String) attributes[i], attributes[i + 1]);
		}
	}
}
