package br.com.db1.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** DB1HelpServlet serves the pages and files of the help folder, and nothing outside it. */
public class HelpServletTest {

	private static final File HELP = WebApp.HELP;

	@BeforeClass
	public static void writePages() throws Exception {
		new File(HELP, "img").mkdir();
		write(new File(HELP, "page.html"), "<html><body><a href=\"other.html\">x</a><img src=\"img/logo.png\"></body></html>");
		write(new File(HELP, "img/logo.png"), "PNG\u0001\u0002");
		File outside = new File(HELP.getParentFile(), HELP.getName() + "-private");
		outside.mkdir();
		write(new File(outside, "secret.html"), "<p>secret</p>");
		Files.createSymbolicLink(new File(HELP, "secret.html").toPath(), new File(outside, "secret.html").toPath());
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
	}

	@Test
	public void servesThePageWithItsLinksUnderHelp() throws Exception {
		WebApp.Answer a = WebApp.get("help/help.html?helpLink=page.html", null);
		assertEquals(200, a.status);
		assertTrue(a.body, a.body.contains("<a href=\"/help/other.html\">x</a><img src=\"/help/img/logo.png\">"));
	}

	@Test
	public void streamsAFile() throws Exception {
		WebApp.Answer a = WebApp.get("help/img/logo.png", null);
		assertEquals(200, a.status);
		assertEquals("image/png", a.type);
		assertArrayEquals("PNG\u0001\u0002".getBytes(StandardCharsets.ISO_8859_1), a.bytes);
	}

	@Test
	public void refusesWhatLiesOutsideTheFolder() throws Exception {
		assertEquals(404, WebApp.get("help/help.html?helpLink=../" + HELP.getName() + "-private/secret.html", null).status);
		assertEquals(404, WebApp.get("help/secret.html", null).status);
	}
}
