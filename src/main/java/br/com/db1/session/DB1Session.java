package br.com.db1.session;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.util.I18N;
import br.com.db1.session.model.DB1UserSession;

/**
 * Sessao do usuario. O resolvedor e a chave dados em createSession valem para toda a aplicacao;
 * cada chamada obtem deles a sessao corrente (HTTP ou Flex).
 */
public abstract class DB1Session {

	private static volatile DB1SessionResolver resolver;

	private static volatile String sessionKey;

	public static void createSession(DB1SessionResolver sessionResolver, String key) {
		resolver = sessionResolver;
		sessionKey = key;
	}

	/**
	 * A sessao corrente, ou null antes de qualquer createSession.
	 */
	public static DB1Session getCurrentSessionType() {
		DB1SessionResolver current = resolver;
		return current == null ? null : current.getSession(sessionKey);
	}

	/**
	 * O usuario logado na sessao corrente; DB1Exception quando nao ha sessao ou usuario.
	 */
	public static DB1UserSession getDB1UserSession() {
		DB1Session session = getCurrentSessionType();
		Object userSession = session == null ? null : session.getAttribute("db1-user-session");
		if (userSession == null) {
			throw new DB1Exception(I18N.getMessage(DB1Session.class, "err.noUserSession"));
		}
		return (DB1UserSession) userSession;
	}

	public abstract void registerInSession(String key, Object value);

	public abstract Object getAttribute(String key);

	public abstract void removeAttribute(String key);
}
