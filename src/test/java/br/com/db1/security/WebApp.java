package br.com.db1.security;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application of src/main/webapp as `mvn jetty:run` starts it, on an ephemeral port,
 * started once for all web tests; its help folder is HELP (help.file.path set before the start).
 */
final class WebApp {
	static final File HELP;
	static final String URL;

	static {
		try {
			HELP = new File(Files.createTempDirectory("web").toFile(), "help");
			HELP.mkdir();
			System.setProperty("help.file.path", HELP.getPath() + File.separator);
			Server server = new Server(0);
			WebAppContext app = new WebAppContext("src/main/webapp", "/");
			app.setParentLoaderPriority(true);
			app.setThrowUnavailableOnStartupException(true);
			server.setHandler(app);
			server.setStopAtShutdown(true);
			server.start();
			URL = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** An answer: status, content type, body (decoded by its charset), the session cookie set. */
	static final class Answer {
		int status;
		String type;
		byte[] bytes;
		String body;
		String cookie;
	}

	static Answer get(String path, String cookie) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(URL + path).openConnection();
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		Answer a = new Answer();
		a.status = c.getResponseCode();
		a.type = c.getContentType();
		String setCookie = c.getHeaderField("Set-Cookie");
		a.cookie = setCookie == null ? null : setCookie.split(";")[0];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = a.status < 400 ? c.getInputStream() : c.getErrorStream()) {
			byte[] buf = new byte[4096];
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		}
		a.bytes = out.toByteArray();
		String charset = a.type != null && a.type.contains("charset=") ? a.type.replaceAll(".*charset=", "") : "UTF-8";
		a.body = new String(a.bytes, Charset.forName(charset));
		return a;
	}

	/** Logs the first administrator in over REST (the REST login); returns the session cookie. */
	static String loginAdmin() throws Exception {
		return get("ws/security/user/1/admin/db1/admin/pt_BR", null).cookie;
	}
}
