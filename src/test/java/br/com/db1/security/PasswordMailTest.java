/*
 * Starts a local GreenMail SMTP server before each test and stops it after. The test points mail
 * setting 1 at that server, mails a new password to the admin and reads the message back. It then
 * stops the server so that a second send fails. The stored password must stay as the one from the
 * successful send.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.model.entity.ConfigSendMail;
import br.com.db1.security.model.entity.User;
import br.com.db1.security.service.ConfigSendMailService;
import br.com.db1.security.util.SecurityUtil;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The password mail goes out through the SMTP server of mail setting 1; the password is then stored encrypted. */
public class PasswordMailTest extends ServiceTestBase {

	@Autowired
	private ConfigSendMailService configSendMailService;

	private GreenMail greenMail;

	@Before
	public void startSmtp() {
		// Port 0 lets the server take a free port, which the test reads back once the server has
		// started.
		greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
		greenMail.start();
	}

	@After
	public void stopSmtp() {
		greenMail.stop();
	}

	@Test
	public void mailsThePasswordAndStoresItEncrypted() throws Exception {
		loginAdmin();
		int port = greenMail.getSmtp().getPort();
		ConfigSendMail config = new ConfigSendMail();
		config.setId(1L);
		config.setSmtpServer("127.0.0.1");
		config.setSmtpPort(port);
		config.setSecureAuthenticate(false);
		config.setEmailFrom("security@db1.com.br");
		config.setSubjectEmail("Sua senha");
		// The placeholders {user}, {domain} and {password} are expected to become admin, db1 and
		// the new password, as the body check shows.
		config.setBodyEmail("Usuário {user} no domínio {domain}: senha {password}");
		configSendMailService.save(config);
		assertEquals(Integer.valueOf(port), configSendMailService.findById(1L).getSmtpPort());

		User admin = userService.findUserById(1L);
		admin.setEmail("admin@db1.com.br");
		// The address set on the loaded admin just above is the recipient the message must reach.
		userService.sendMail(admin, "segredo", null);

		MimeMessage[] messages = greenMail.getReceivedMessages();
		assertEquals(1, messages.length);
		assertEquals("Sua senha", messages[0].getSubject());
		assertEquals("admin@db1.com.br", messages[0].getAllRecipients()[0].toString());
		assertEquals("Usuário admin no domínio db1: senha segredo", ((String) messages[0].getContent()).trim());
		assertEquals(SecurityUtil.encryptPassword("segredo"), userService.findUserById(1L).getPassword());

		// With the server stopped, sending fails with a DB1Exception, and the stored hash is still
		// that of "segredo", so a failed mail leaves the password unchanged.
		greenMail.stop();
		try {
			userService.sendMail(admin, "outra", null);
			fail();
		} catch (DB1Exception e) {
			assertEquals("Erro ao enviar o e-mail.", e.getMessage());
		}
		assertEquals(SecurityUtil.encryptPassword("segredo"), userService.findUserById(1L).getPassword());
	}
}
