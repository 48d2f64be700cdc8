/*
 * Serves help content from the directory named by the help.file.path system parameter, for GET and
 * POST alike. A URI ending in help.html loads the page named by the helpLink parameter, parses it
 * with Jsoup as windows-1252, prefixes each href and src with the context path plus /help/, and
 * writes the rewritten HTML. Any other URI streams the raw bytes of the file at the request's path
 * info. Both branches answer 404 unless the resolved file lies below the help directory.
 */
package br.com.db1.help;

import br.com.db1.util.SystemParameterUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Servlet responsável por retornar o arquivo estático de conteúdo de ajuda.
 *
 */
public class DB1HelpServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private void processHttpRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String filePath = SystemParameterUtil.getInstance().getSystemParameter("help.file.path");
		if (request.getRequestURI().endsWith("help.html")) {

			final String helpLink = request.getParameter("helpLink");
			final String proxyURL = request.getContextPath() + "/help/";

			// helpLink is joined to the directory string as is, so it needs a leading separator
			// unless help.file.path ends with one.
			File file = new File(filePath + helpLink);
			if (!isInsideHelpPath(filePath, file)) {
				response.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			Document document = Jsoup.parse(file, "windows-1252");
			// For example, under context /app, src="img/a.png" becomes "/app/help/img/a.png".
			for (Element element : document.select("[href]")) {
				element.attr("href", proxyURL + element.attr("href"));
			}
			for (Element element : document.select("[src]")) {
				element.attr("src", proxyURL + element.attr("src"));
			}
			response.setContentType("text/html;charset=windows-1252");
			response.getWriter().write(document.html());
		} else {
			File requestedFile = new File(filePath + request.getPathInfo());
			if (!isInsideHelpPath(filePath, requestedFile)) {
				response.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			RandomAccessFile f = new RandomAccessFile(requestedFile, "r");
			try {
				byte[] b = new byte[(int) f.length()];
				f.read(b);
				// The content type comes from the servlet context's MIME mapping for the requested
				// path.
				response.setContentType(getServletContext().getMimeType(request.getPathInfo()));
				ServletOutputStream ouputStream = response.getOutputStream();
				ouputStream.write(b);
				ouputStream.flush();
				ouputStream.close();
			} finally {
				f.close();
			}

		}
	}

	/**
	 * Verifica se o arquivo solicitado fica dentro do diretório de ajuda configurado.
	 */
	private boolean isInsideHelpPath(String filePath, File file) throws IOException {
		// Canonical paths resolve ".." before comparing, and the appended separator rejects a
		// sibling such as /helpx when the base is /help, as well as the base directory itself.
		String basePath = new File(String.valueOf(filePath)).getCanonicalPath();
		return file.getCanonicalPath().startsWith(basePath + File.separator);
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		processHttpRequest(req, resp);

	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		processHttpRequest(req, resp);
	}

}
