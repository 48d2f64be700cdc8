/*
 * Talks to the running web app as a Flex client would, posting hand-built AMF3 messages over HTTP
 * and reading the replies as untyped ASObjects. Two values carry state across calls: the HTTP
 * session cookie captured from a Set-Cookie header, and the DSId that identifies the Flex client,
 * which newFlexClient obtains by a ping before the logins and calls.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.ActionContext;
import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.ActionMessage;
import flex.messaging.io.amf.AmfMessageDeserializer;
import flex.messaging.io.amf.AmfMessageSerializer;
import flex.messaging.io.amf.MessageBody;
import flex.messaging.messages.AcknowledgeMessage;
import flex.messaging.messages.CommandMessage;
import flex.messaging.messages.ErrorMessage;
import flex.messaging.messages.Message;
import flex.messaging.messages.RemotingMessage;
import flex.messaging.util.UUIDUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;

import org.junit.Test;

/** A Flex client logs in over AMF and keeps its session in its FlexClient. */
public class AmfLoginTest {

	private String cookie;

	/**
	 * Sent as the client id until a ping returns the one the server assigns.
	 */
	private String dsId = "nil";

	@Test
	public void logsInConnectsAndPassesTheGuard() throws Exception {
		newFlexClient();
		ASObject user = loginAdmin();
		assertEquals("br.com.db1.security.model.entity.User", user.getType());
		assertEquals("admin", user.get("login"));
		List<?> privileges = (List<?>) call("userService", "connect", "DB1CORESECURITY", null);
		assertEquals("SYSTEM_ACCESS", ((ASObject) privileges.get(0)).get("identifier"));
		assertEquals("Administração", ((ASObject) call("organizationService", "findById", 1L)).get("description"));

		// A structure removed by its id, sent as a Flex client sends a Number
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:security", "sa", "")) {
			// h2:mem databases live inside one JVM, so this row reaches the app's data only when
			// the app runs in the test's JVM.
			db.createStatement().execute("INSERT INTO SEC_ORGANIZATIONAL_STRUCTURE (ID, DESCRIPTION, CLASSIFICATION, FOLDER, ACTIVE, "
					+ "ID_SYSTEM_INSTANCE) VALUES (901, 'Filial amf', '901', 0, 1, 1)");
			// 901.0 is a double, the way Flex sends every Number, so the call checks that
			// removeById still finds the row by its Long id.
			call("organizationalStructureService", "removeById", 901.0);
			ResultSet left = db.createStatement().executeQuery("SELECT COUNT(*) FROM SEC_ORGANIZATIONAL_STRUCTURE WHERE ID = 901");
			left.next();
			assertEquals(0, left.getInt(1));
		}

		// another Flex client, even in the same HTTP session, is not logged in
		newFlexClient();
		// Same cookie, new DSId: the refusal shows the login was bound to the first Flex client,
		// not to the HTTP session.
		ErrorMessage refused = (ErrorMessage) send(remoting("organizationService", "findById", 1L));
		assertTrue(refused.faultString, refused.faultString.contains("Sessão expirada"));
	}

	/** A calling system's REST session and a Flex client's session do not log each other out. */
	@Test
	public void restAndFlexLoginsKeepTheirOwnSessions() throws Exception {
		String restCookie = WebApp.loginAdmin();
		newFlexClient();
		loginAdmin();
		// The REST cookie still works after the Flex login, and the Flex client still works after
		// a second REST login.
		assertEquals(200, WebApp.get("ws/security/organizational-structures/1/1", restCookie).status);
		WebApp.loginAdmin();
		assertEquals("Administração", ((ASObject) call("organizationService", "findById", 1L)).get("description"));
	}

	/** From now on, a new Flex client: the DSId its first ping gets. */
	private void newFlexClient() throws Exception {
		// Reset first so the ping itself goes out as a new client instead of carrying the previous
		// DSId.
		dsId = "nil";
		dsId = (String) send(new CommandMessage(CommandMessage.CLIENT_PING_OPERATION)).getHeader(Message.FLEX_CLIENT_ID_HEADER);
	}

	/**
	 * The password goes as a 32-digit lowercase hex string, the form SecurityUtil.encryptPassword
	 * returns; the first item of the reply is the user.
	 */
	private ASObject loginAdmin() throws Exception {
		return (ASObject) ((List<?>) call("userService", "authenticateInSession", "admin",
				"21232f297a57a5a743894a0e4a801fc3", "pt_BR", "DB1CORESECURITY", "db1")).get(0);
	}

	private Object call(String destination, String operation, Object... args) throws Exception {
		AcknowledgeMessage answer = send(remoting(destination, operation, args));
		// ErrorMessage extends AcknowledgeMessage, so faults arrive here and become assertion
		// failures carrying the server's fault string; tests that expect a fault call send
		// directly.
		if (answer instanceof ErrorMessage) {
			throw new AssertionError(((ErrorMessage) answer).faultString);
		}
		return answer.getBody();
	}

	private static RemotingMessage remoting(String destination, String operation, Object... args) {
		RemotingMessage message = new RemotingMessage();
		message.setDestination(destination);
		message.setOperation(operation);
		message.setBody(args);
		return message;
	}

	/** Posts the message as the body of an AMF3 request, with the DSId and the HTTP session cookie. */
	private AcknowledgeMessage send(Message message) throws Exception {
		message.setMessageId(UUIDUtils.createUUID());
		message.setHeader(Message.FLEX_CLIENT_ID_HEADER, dsId);
		// AMF version 3 with response URI /1; the reply's first body, read at the end, answers
		// this single message.
		ActionMessage request = new ActionMessage(3);
		request.addBody(new MessageBody(null, "/1", new Object[] {message}));
		HttpURLConnection c = (HttpURLConnection) new URL(WebApp.URL + "messagebroker/amf").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-amf");
		// Once captured, the cookie keeps every later call in the same HTTP session.
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		AmfMessageSerializer serializer = new AmfMessageSerializer();
		try (OutputStream out = c.getOutputStream()) {
			serializer.initialize(SerializationContext.getSerializationContext(), out, null);
			serializer.writeMessage(request);
		}
		if (c.getHeaderField("Set-Cookie") != null) {
			// Keeps only the name=value pair before the first semicolon, dropping cookie
			// attributes such as Path.
			cookie = c.getHeaderField("Set-Cookie").split(";")[0];
		}
		// like a Flex client without the application's classes, it reads them as ASObjects
		SerializationContext context = SerializationContext.getSerializationContext();
		// Typed replies then come back as ASObjects whose getType names the Java class, which the
		// User check relies on.
		context.instantiateTypes = false;
		ActionMessage response = new ActionMessage();
		AmfMessageDeserializer deserializer = new AmfMessageDeserializer();
		try (InputStream in = c.getInputStream()) {
			deserializer.initialize(context, in, null);
			deserializer.readMessage(response, new ActionContext());
		}
		return (AcknowledgeMessage) response.getBody(0).getData();
	}
}
