package br.com.db1.security.api.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Erro do web service: a resposta leva a mensagem como texto.
 */
public class WSException extends WebApplicationException {
	private static final long serialVersionUID = 1L;

	public WSException(String message) {
		super(message, Response.status(Response.Status.BAD_REQUEST).entity(message).type(MediaType.TEXT_PLAIN + ";charset=UTF-8").build());
	}
}
