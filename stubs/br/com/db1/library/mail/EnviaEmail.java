/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.library.mail;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends mail over SMTP with javax.mail.
 */
public class EnviaEmail {

	public static SMTPServer getSMTPServerCliente(String password, String account, Boolean secure, String port, String host) {
		return new SMTPServer(host, port, account, password, Boolean.TRUE.equals(secure));
	}

	/**
	 * Authenticates when the server has an account; STARTTLS when it is secure.
	 */
	public static void enviarEmail(DadosMensagem dados, final SMTPServer server) throws MessagingException {
		Properties properties = new Properties();
		properties.put("mail.smtp.host", server.getHost());
		properties.put("mail.smtp.port", server.getPort());
		properties.put("mail.smtp.starttls.enable", String.valueOf(server.isSecure()));
		Authenticator authenticator = null;
		if (server.getAccount() != null && !server.getAccount().isEmpty()) {
			properties.put("mail.smtp.auth", "true");
			authenticator = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(server.getAccount(), server.getPassword());
				}
			};
		}
		MimeMessage message = new MimeMessage(Session.getInstance(properties, authenticator));
		message.setFrom(new InternetAddress(dados.getDe()));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(dados.getPara()));
		message.setSubject(dados.getAssunto(), "UTF-8");
		message.setText(dados.getMensagem(), "UTF-8");
		Transport.send(message);
	}
}
