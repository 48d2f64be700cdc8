/*
 * Supplies HTTP sessions by fetching the Spring bean named by the key and casting it to
 * DB1SessionHTTP.
 */
package br.com.db1.session;

import org.springframework.context.ApplicationContext;

public class SessionHTTPResolver implements DB1SessionResolver {
	
	private ApplicationContext context;

	public SessionHTTPResolver(ApplicationContext context) {
		this.context = context;
	}

	public DB1Session getSession(String sessionKey) {
		return (DB1SessionHTTP) context.getBean(sessionKey);
	}

}
