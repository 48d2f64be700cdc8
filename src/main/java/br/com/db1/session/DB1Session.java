package br.com.db1.session;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.util.I18N;
import br.com.db1.session.model.DB1UserSession;

import flex.messaging.FlexContext;

/**
 * Sessao do usuario. O resolvedor dado em createSession numa chamada do Flex (BlazeDS) vale para
 * todas as chamadas do Flex; o resolvedor e a chave dados fora dele valem para as demais (HTTP).
 * Cada chamada obtem do seu a sessao corrente.
 */
public abstract class DB1Session {

	private static volatile DB1SessionResolver flexResolver;

	private static volatile DB1SessionResolver resolver;

	private static volatile String sessionKey;

	public static void createSession(DB1SessionResolver sessionResolver, String key) {
		if (FlexContext.getFlexClient() != null) {
			flexResolver = sessionResolver;
		} else {
			resolver = sessionResolver;
			sessionKey = key;
		}
	}

	/**
	 * A sessao corrente da chamada (Flex ou HTTP), ou null antes de createSession do seu tipo.
	 */
	public static DB1Session getCurrentSessionType() {
		boolean flex = FlexContext.getFlexClient() != null;
		DB1SessionResolver current = flex ? flexResolver : resolver;
		return current == null ? null : current.getSession(flex ? null : sessionKey);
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
