/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.library.mail;

/**
 * Where and how to reach an SMTP server.
 */
public class SMTPServer {
	private final String host;
	private final String port;
	private final String account;
	private final String password;
	private final boolean secure;

	public SMTPServer(String host, String port, String account, String password, boolean secure) {
		this.host = host;
		this.port = port;
		this.account = account;
		this.password = password;
		this.secure = secure;
	}

	public String getHost() {
		return host;
	}

	public String getPort() {
		return port;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	public boolean isSecure() {
		return secure;
	}
}
