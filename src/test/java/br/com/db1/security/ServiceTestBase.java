package br.com.db1.security;

import br.com.db1.security.model.types.LanguageType;
import br.com.db1.security.service.UserService;
import br.com.db1.security.util.SecurityUtil;
import br.com.db1.session.DB1Session;
import br.com.db1.session.SessionHTTPResolver;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.transaction.annotation.Transactional;

/**
 * The program's Spring context (service beans with their transactions and session guard), an
 * HTTP session per test, and every test rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public abstract class ServiceTestBase {

	@Autowired
	protected ApplicationContext context;

	@Autowired
	protected UserService userService;

	@Before
	public void useHttpSession() {
		DB1Session.createSession(new SessionHTTPResolver(context), "db1SessionHTTP");
	}

	/** Logs in as the given user of the system DB1CORESECURITY, as SecurityWS does. */
	protected void login(String login, String domain, String password) throws Exception {
		userService.authenticateInSession(login, SecurityUtil.encryptPassword(password), LanguageType.pt_BR, "DB1CORESECURITY", domain);
	}

	protected void loginAdmin() throws Exception {
		login("admin", "db1", "admin");
	}
}
