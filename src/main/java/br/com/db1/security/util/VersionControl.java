package br.com.db1.security.util;

/**
 * Versao da aplicacao, com a qual o cliente deve coincidir (bean versionControl).
 */
public class VersionControl {

	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
