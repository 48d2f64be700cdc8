package br.com.db1.session;

/**
 * Obtem a sessao corrente pela chave dada em DB1Session.createSession.
 */
public interface DB1SessionResolver {

	DB1Session getSession(String sessionKey);
}
