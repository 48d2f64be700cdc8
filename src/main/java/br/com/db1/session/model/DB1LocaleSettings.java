/*
 * Immutable holder for the session's locale string, set once in the constructor; nothing checks
 * its format or rejects null.
 */
package br.com.db1.session.model;

import java.io.Serializable;

/**
 * Idioma da sessao, por exemplo pt_BR.
 */
public class DB1LocaleSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String locale;

	public DB1LocaleSettings(String locale) {
		this.locale = locale;
	}

	public String getLocale() {
		return locale;
	}
}
