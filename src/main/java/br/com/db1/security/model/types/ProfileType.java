/*
 * Two profile kinds, each passing its own name as a string.
 */
package br.com.db1.security.model.types;

public enum ProfileType {
	
	PUBLIC("PUBLIC"),
	PRIVATE("PRIVATE");
	
	
	private ProfileType(String type) {
		
	}
}
