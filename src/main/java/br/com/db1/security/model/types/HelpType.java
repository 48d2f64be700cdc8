/*
 * Three help kinds; declaration order fixes each constant's ordinal value.
 */
package br.com.db1.security.model.types;

public enum HelpType {
	HTML,
	VIDEO,
	DOWNLOAD
}
