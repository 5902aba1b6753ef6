/*
 * Runs CqlServlet in an embedded Jetty with sessions, next to a local HTTP server that answers the
 * schema stream of connection c1 with one server-sent event and then closes. Setup writes a
 * temporary YAML config pointing at that server and sets ide.config.yaml before Jetty starts, so
 * the module picks it up when the servlet initializes. Each test sends update, assist and validate
 * calls as form requests through one client with a cookie store, so the session, and the document
 * kept in it, carries over from call to call.
 */
package com.datastax.studio.ide.cql.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The CQL editor's services over HTTP, as the browser calls them, for a document of connection c1
 * whose schema a stand-in of the studio REST server streams.
 */
public class CqlServletTest {

	/**
	 * Keyspace shop with table items, whose columns are id and price, and an empty table orders;
	 * each column is an object with a name.
	 */
	private static final String SCHEMA = "{\"keyspaces\": [{\"name\": \"shop\", \"tables\": [{\"name\": \"items\","
			+ " \"columns\": [{\"name\": \"id\"}, {\"name\": \"price\"}]}, {\"name\": \"orders\", \"columns\": []}]}]}";
	/**
	 * The connections/c1 part picks the connection whose schema stream is opened, and
	 * keyspaces/shop the keyspace.
	 */
	private static final String RESOURCE = "connections/c1/keyspaces/shop/cell-1.cql";

	private static HttpServer restServer;
	private static Server jetty;
	// the editor's documents live in the HTTP session
	private static final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port; the actual one is read back when the config is
		// written.
		restServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		restServer.createContext("/api/v1/connections/c1/cql-schema/stream", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "text/event-stream");
			// Length 0 means a chunked body of unknown length; closing the output stream ends the
			// response, so the stream ends after one event.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				// One complete event: event and id lines, the data line with the schema JSON, then
				// the blank line that delivers it.
				out.write(("event: snapshot\nid: 1\ndata: " + SCHEMA + "\n\n").getBytes(StandardCharsets.UTF_8));
			}
		});
		restServer.start();
		Path config = Files.createTempFile("ide-config", ".yaml");
		// Gives the REST server's host and actual port under the keys CqlWebModule reads.
		Files.write(config, ("server:\n  httpBindAddress: 127.0.0.1\n  httpPort: " + restServer.getAddress().getPort() + "\n")
				.getBytes(StandardCharsets.UTF_8));
		config.toFile().deleteOnExit();
		// Set before Jetty starts, so it is in place whenever the servlet initializes and builds
		// the module.
		System.setProperty("ide.config.yaml", config.toString());

		jetty = new Server();
		ServerConnector connector = new ServerConnector(jetty);
		connector.setHost("127.0.0.1");
		connector.setPort(0);
		jetty.addConnector(connector);
		// SESSIONS turns on the session handling the document store relies on.
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addServlet(CqlServlet.class, "/cql/xtext-service/*");
		jetty.setHandler(context);
		jetty.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		jetty.stop();
		restServer.stop(0);
		// Cleared so that later test classes in the same JVM do not read this config.
		System.clearProperty("ide.config.yaml");
	}

	/** A service call on the document {@link #RESOURCE}; with a text, the document is given that text. */
	private static String call(String service, String fullText, String extra) throws Exception {
		// Jetty chose the port at start, so it is looked up on each call.
		int port = ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
		// extra holds further form fields and must begin with &, as in &caretOffset=14.
		String body = "resource=" + URLEncoder.encode(RESOURCE, StandardCharsets.UTF_8)
				+ (fullText == null ? "" : "&fullText=" + URLEncoder.encode(fullText, StandardCharsets.UTF_8)) + extra;
		// the services take PUT when they change the document, POST with a text, GET without
		String url = "http://127.0.0.1:" + port + "/cql/xtext-service/" + service;
		// For example, call("assist", null, "&caretOffset=14") becomes a GET of
		// .../assist?resource=...&caretOffset=14, while update always goes as PUT with the form as
		// its body.
		HttpRequest request = "update".equals(service) || fullText != null
				? HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/x-www-form-urlencoded")
						.method("update".equals(service) ? "PUT" : "POST", HttpRequest.BodyPublishers.ofString(body)).build()
				: HttpRequest.newBuilder(URI.create(url + "?" + body)).GET().build();
		HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
		// Any answer other than 200 fails the test, with the response body as the message.
		assertTrue(response.body(), response.statusCode() == 200);
		return response.body();
	}

	@Test
	public void proposesTablesAndColumnsOfTheConnectionsSchema() throws Exception {
		String text = "SELECT * FROM ";
		call("update", text, "");
		String answer = "";
		// the schema arrives over the stream after the first request asked for it
		for (int i = 0; i < 50 && !answer.contains("\"items\""); i++) {
			// "SELECT * FROM " has length 14, so the caret sits right after FROM and the space.
			answer = call("assist", null, "&caretOffset=" + text.length());
			Thread.sleep(100);
		}
		assertTrue(answer, answer.contains("\"proposal\":\"items\""));
		assertTrue(answer, answer.contains("\"proposal\":\"orders\""));

		// The caret goes just after the parenthesis, at offset 19, while the document also holds
		// ") VALUES (1)" so the statement is complete.
		text = "INSERT INTO items (";
		call("update", text + ") VALUES (1)", "");
		// No polling here, since the first part already waited for the schema of connection c1.
		answer = call("assist", null, "&caretOffset=" + text.length());
		assertTrue(answer, answer.contains("\"proposal\":\"id\""));
		assertTrue(answer, answer.contains("\"proposal\":\"price\""));
	}

	@Test
	public void validatesTheDocument() throws Exception {
		// USE shop sets the keyspace so that items resolves; a clean result has no issue of error
		// severity.
		String answer = call("validate", "USE shop;\nSELECT * FROM items;", "");
		assertFalse(answer, answer.contains("\"severity\":\"error\""));
		answer = call("validate", "USE shop;\nSELECT * FROM WHERE id = 1;", "");
		assertTrue(answer, answer.contains("\"severity\":\"error\""));
		assertTrue(answer, answer.contains("\"line\":2"));
	}
}
