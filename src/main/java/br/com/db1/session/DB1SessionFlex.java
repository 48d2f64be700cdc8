/*
 * Adapts a Flex client to the DB1Session abstraction. Each instance captures the FlexClient that
 * FlexContext reports at construction, then delegates attribute storage, lookup, removal and id to
 * it, logging each access.
 */
package br.com.db1.session;

import br.com.db1.logger.DB1Logger;

import flex.messaging.FlexContext;
import flex.messaging.client.FlexClient;

import org.apache.log4j.Logger;

public class DB1SessionFlex extends DB1Session {
	
	private final DB1Logger log = new DB1Logger(Logger.getLogger(this.getClass()));
	
	public FlexClient flexSession;

	/**
	 * The client is captured once here, and every later call uses this same reference.
	 */
	public DB1SessionFlex() {
		flexSession = FlexContext.getFlexClient();
		log.info("Criando uma Session Flex com ID: " + flexSession.getId());
	}
	
	/**
	 * Registra um valor em uma chave
	 * 
	 * @param key
	 * @param value
	 */
	public void registerInSession(String key, Object value) {
	    // The value is concatenated into the log line, so its toString runs on every registration.
	    this.log.info("Registrando a chave: " + key + " para o objeto " + value);
	    this.flexSession.setAttribute(key, value);
	}
    
    public Object getAttribute(String key) {
        this.log.info("Recuperando um atributo com a chave: " + key);
        return this.flexSession.getAttribute(key);
    }
    
    public void removeAttribute(String key) {
        this.log.info("Removendo um atributo com a chave: " + key);
        this.flexSession.removeAttribute(key);
    }
    
    /**
    * Retorna o ID do cliente Flex.
    */
    public String getId(){
        return this.flexSession.getId();
    }

}
