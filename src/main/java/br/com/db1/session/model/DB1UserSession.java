/*
 * Holds the logged-in user's name; DB1Session.getDB1UserSession casts its db1-user-session
 * attribute to this type.
 */
package br.com.db1.session.model;

import java.io.Serializable;

/**
 * Usuario logado na sessao.
 */
public class DB1UserSession implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
