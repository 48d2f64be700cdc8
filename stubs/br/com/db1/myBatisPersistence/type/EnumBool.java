/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.myBatisPersistence.type;

public enum EnumBool {
	TRUE, FALSE
}
