/*
 * JPA-annotated entity for the SMTP settings row in SEC_CONFIG_SEND_MAIL: the server, its port and
 * secure flag, an optional login account, and the sender, subject and body of outgoing mail. It
 * holds data only, and no method checks a value, so the only limits are those declared on the
 * columns.
 */
package br.com.db1.security.model.entity;

import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Configuracao do servidor SMTP usado para enviar a senha aos usuarios (a linha de id 1).
 */
@Entity
@Table(name = "SEC_CONFIG_SEND_MAIL")
public class ConfigSendMail implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Precision 8 with scale 0 means the largest id the column holds is 99999999;
	 * MBSequenceGenerator names SEQ_CONFIG_SEND_MAIL as the sequence for it.
	 */
	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_CONFIG_SEND_MAIL")
	@Column(name = "ID", nullable = false, precision = 8, scale = 0)
	private Long id;

	@Column(name = "SMTP_SERVER", length = 100, nullable = false)
	private String smtpServer;

	/**
	 * Boxed Integer; the not-null rule lives in the column declaration, not in the setter.
	 */
	@Column(name = "SMTP_PORT", nullable = false)
	private Integer smtpPort;

	@Column(name = "SECURE_AUTHENTICATE", nullable = false)
	private Boolean secureAuthenticate;

	/**
	 * This column and accountPassword are the only ones here without nullable = false, so a server
	 * that needs no login can leave both null.
	 */
	@Column(name = "ACCOUNT_AUTHENTICATE", length = 120)
	private String accountAuthenticate;

	@Column(name = "ACCOUNT_PASSWORD", length = 120)
	private String accountPassword;

	@Column(name = "EMAIL_FROM", length = 120, nullable = false)
	private String emailFrom;

	@Column(name = "SUBJECT_EMAIL", length = 200, nullable = false)
	private String subjectEmail;

	/**
	 * Declared length 4000, the widest text column here; the subject is capped at 200.
	 */
	@Column(name = "BODY_EMAIL", length = 4000, nullable = false)
	private String bodyEmail;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSmtpServer() {
		return smtpServer;
	}

	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}

	public Integer getSmtpPort() {
		return smtpPort;
	}

	public void setSmtpPort(Integer smtpPort) {
		this.smtpPort = smtpPort;
	}

	public Boolean getSecureAuthenticate() {
		return secureAuthenticate;
	}

	public void setSecureAuthenticate(Boolean secureAuthenticate) {
		this.secureAuthenticate = secureAuthenticate;
	}

	public String getAccountAuthenticate() {
		return accountAuthenticate;
	}

	public void setAccountAuthenticate(String accountAuthenticate) {
		this.accountAuthenticate = accountAuthenticate;
	}

	public String getAccountPassword() {
		return accountPassword;
	}

	public void setAccountPassword(String accountPassword) {
		this.accountPassword = accountPassword;
	}

	public String getEmailFrom() {
		return emailFrom;
	}

	public void setEmailFrom(String emailFrom) {
		this.emailFrom = emailFrom;
	}

	public String getSubjectEmail() {
		return subjectEmail;
	}

	public void setSubjectEmail(String subjectEmail) {
		this.subjectEmail = subjectEmail;
	}

	public String getBodyEmail() {
		return bodyEmail;
	}

	public void setBodyEmail(String bodyEmail) {
		this.bodyEmail = bodyEmail;
	}
}
