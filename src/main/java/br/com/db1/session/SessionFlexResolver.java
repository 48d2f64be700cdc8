/*
 * Builds a new Flex-backed session on every call, ignoring the key.
 */
package br.com.db1.session;

public class SessionFlexResolver implements DB1SessionResolver {

	public DB1Session getSession(String sessionKey) {
		return new DB1SessionFlex();
	}

}
