/*
 * Starts a local JDK HTTP server that sends one schema snapshot as server-sent events, points the
 * IDE configuration at it through a temporary YAML file, and runs SparkSqlServlet in Jetty. Each
 * test sends a document's text with update, then polls assist until table proposals appear. The
 * tests check which database's tables are offered given the resource id, a USE statement, or a
 * database named before a dot.
 */
package com.datastax.studio.ide.spark.sql.web;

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
 * The Spark SQL editor's services over HTTP, as the browser calls them, for documents of connection
 * c1 whose Spark SQL schema a stand-in of the studio REST server streams.
 */
public class SparkSqlServletTest {

	/**
	 * The schema has three databases: default holds visits, sales holds orders, and egstore holds
	 * parcels and couriers, so the table names show which database was picked.
	 */
	private static final String SCHEMA = "{\"name\": \"c1\", \"keyspaces\": ["
			+ "{\"name\": \"default\", \"tables\": [{\"name\": \"visits\", \"columns\": [{\"name\": \"id\"}]}]},"
			+ " {\"name\": \"sales\", \"tables\": [{\"name\": \"orders\", \"columns\": [{\"name\": \"id\"}]}]},"
			+ " {\"name\": \"egstore\", \"tables\": [{\"name\": \"parcels\"}, {\"name\": \"couriers\"}]}]}";

	private static HttpServer restServer;
	private static Server jetty;
	// the editor's documents live in the HTTP session
	private static final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	@BeforeClass
	public static void start() throws Exception {
		restServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		restServer.createContext("/api/v1/connections/c1/spark-sql-schema/stream", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "text/event-stream");
			// A length of 0 makes the response chunked, and closing the stream after one event
			// ends it.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				// One server-sent event: event name, id and data lines, ended by a blank line.
				out.write(("event: snapshot\nid: 1\ndata: " + SCHEMA + "\n\n").getBytes(StandardCharsets.UTF_8));
			}
		});
		restServer.start();
		Path config = Files.createTempFile("ide-config", ".yaml");
		// The YAML carries the bind address and port of the local server, so the servlet's
		// configuration points at it.
		Files.write(config, ("server:\n  httpBindAddress: 127.0.0.1\n  httpPort: " + restServer.getAddress().getPort() + "\n")
				.getBytes(StandardCharsets.UTF_8));
		config.toFile().deleteOnExit();
		// The property is set before Jetty starts and cleared in stop, so later tests do not
		// inherit it.
		System.setProperty("ide.config.yaml", config.toString());

		jetty = new Server();
		ServerConnector connector = new ServerConnector(jetty);
		connector.setHost("127.0.0.1");
		// Port 0 picks a free port, and call reads the real one back from the connector.
		connector.setPort(0);
		jetty.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addServlet(SparkSqlServlet.class, "/xtext-service/*");
		jetty.setHandler(context);
		jetty.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		jetty.stop();
		restServer.stop(0);
		System.clearProperty("ide.config.yaml");
	}

	/** A service call on the document resource; with a text, the document is given that text. */
	private static String call(String resource, String service, String fullText, String extra) throws Exception {
		int port = ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
		// extra must begin with & when not empty, as in &caretOffset=14.
		String body = "resource=" + URLEncoder.encode(resource, StandardCharsets.UTF_8)
				+ (fullText == null ? "" : "&fullText=" + URLEncoder.encode(fullText, StandardCharsets.UTF_8)) + extra;
		String url = "http://127.0.0.1:" + port + "/xtext-service/" + service;
		// With a text, the form goes in the body, sent by PUT for update and by POST otherwise;
		// without a text, the parameters go in a GET query.
		HttpRequest request = fullText != null
				? HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/x-www-form-urlencoded")
						.method("update".equals(service) ? "PUT" : "POST", HttpRequest.BodyPublishers.ofString(body)).build()
				: HttpRequest.newBuilder(URI.create(url + "?" + body)).GET().build();
		HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
		// Any status other than 200 fails the test, with the response body as the message.
		assertTrue(response.body(), response.statusCode() == 200);
		return response.body();
	}

	/** The proposals at the end of the text, once the connection's schema has arrived. */
	private static String assist(String resource, String text) throws Exception {
		call(resource, "update", text, "");
		String answer = "";
		// the schema arrives over the stream after the first request asked for it
		for (int i = 0; i < 50 && !answer.contains("\"table\""); i++) {
			// The caret sits at the end of the text, offset 14 for "SELECT * FROM ".
			answer = call(resource, "assist", null, "&caretOffset=" + text.length());
			Thread.sleep(100);
		}
		return answer;
	}

	@Test
	public void proposesTablesOfTheConnectionsSchema() throws Exception {
		// The resource id names keyspaces/sales, so sales is the default database.
		String answer = assist("connections/c1/keyspaces/sales/cell-1.sparksql", "SELECT * FROM ");
		assertTrue(answer, answer.contains("\"proposal\":\"orders\""));
		// Database names are proposed too, so sales appears beside its tables.
		assertTrue(answer, answer.contains("\"proposal\":\"sales\""));
		// When the chosen database exists, only its tables are offered.
		assertFalse(answer, answer.contains("\"proposal\":\"visits\""));
	}

	@Test
	public void picksTheDefaultDatabase() throws Exception {
		// none in the resource id: "default"
		String answer = assist("connections/c1/cell-2.sparksql", "SELECT * FROM ");
		assertTrue(answer, answer.contains("\"proposal\":\"visits\""));
		assertFalse(answer, answer.contains("\"proposal\":\"orders\""));
		// a USE before the statement switches to a database of the schema ...
		answer = assist("connections/c1/cell-3.sparksql", "USE sales;\nSELECT * FROM ");
		assertTrue(answer, answer.contains("\"proposal\":\"orders\""));
		assertFalse(answer, answer.contains("\"proposal\":\"visits\""));
		// ... but not to one it lacks
		answer = assist("connections/c1/keyspaces/sales/cell-4.sparksql", "USE nowhere;\nSELECT * FROM ");
		assertTrue(answer, answer.contains("\"proposal\":\"orders\""));
		assertFalse(answer, answer.contains("\"proposal\":\"visits\""));
	}

	@Test
	public void proposesTheTablesOfTheDatabaseNamedInFromAndJoin() throws Exception {
		// The database named before the dot decides which tables are offered, even though default
		// would otherwise apply.
		String answer = assist("connections/c1/cell-5.sparksql", "SELECT * FROM egstore.");
		assertTrue(answer, answer.contains("\"proposal\":\"parcels\"") && answer.contains("\"proposal\":\"couriers\""));
		assertFalse(answer, answer.contains("\"proposal\":\"visits\""));
		// The prefix pa keeps only the names that start with it.
		answer = assist("connections/c1/cell-6.sparksql", "SELECT * FROM egstore.pa");
		assertTrue(answer, answer.contains("\"proposal\":\"parcels\"") && !answer.contains("\"proposal\":\"couriers\""));
		// The same holds after JOIN, and visits is not offered even though it is the FROM table.
		answer = assist("connections/c1/cell-7.sparksql", "SELECT * FROM visits JOIN egstore.");
		assertTrue(answer, answer.contains("\"proposal\":\"couriers\""));
		assertFalse(answer, answer.contains("\"proposal\":\"visits\""));
	}
}
