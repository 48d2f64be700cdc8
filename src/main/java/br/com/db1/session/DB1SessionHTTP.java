/*
 * Stores one session's attributes in a map behind the three DB1Session accessors.
 */
package br.com.db1.session;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Sessao HTTP: bean de escopo session (db1SessionHTTP) que guarda os atributos.
 */
public class DB1SessionHTTP extends DB1Session implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * HashMap is not thread-safe and requests of one session can overlap, so every accessor
	 * synchronizes on this instance; null keys and values are accepted.
	 */
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	@Override
	public synchronized void registerInSession(String key, Object value) {
		attributes.put(key, value);
	}

	@Override
	public synchronized Object getAttribute(String key) {
		return attributes.get(key);
	}

	@Override
	public synchronized void removeAttribute(String key) {
		attributes.remove(key);
	}
}
