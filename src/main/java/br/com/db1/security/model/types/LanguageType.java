package br.com.db1.security.model.types;

/**
 * <p> Tipos de Lingua
 */
public enum LanguageType {
	
	/**
	 * Each name is five characters, the width of the LANGUAGE column.
	 */
	pt_BR,
	en_US,
	es_ES
	
}
