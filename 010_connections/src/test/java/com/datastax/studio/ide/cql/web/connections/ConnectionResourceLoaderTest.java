/*
 * Runs the loader against a local JDK HTTP server on a free port. It checks how a connection's
 * JSON becomes a Connection and what an unknown id returns. It also checks that JSON without a
 * compression value fails instead of yielding a half-filled object.
 */
package com.datastax.studio.ide.cql.web.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.ide.cql.connections.models.Compression;
import com.datastax.studio.ide.cql.connections.models.Connection;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Loads a connection the way the studio REST server describes it. */
public class ConnectionResourceLoaderTest {

	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which the tests read back from getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// This context catches every path under the collection, but only the exact path for c1
		// gets the JSON, so the test also shows that the loader asks for /api/v1/connections/<id>.
		server.createContext("/api/v1/connections/", exchange -> {
			byte[] body = ("{\"name\": \"local\", \"connectionHosts\": [\"127.0.0.1\", \"localhost\"], \"port\": 9042,"
					+ " \"username\": \"app\", \"password\": \"secret\", \"compression\": \"LZ4\","
					+ " \"serverSSLConfiguration\": {\"storePath\": \"/tmp/trust.jks\", \"storePassword\": \"pw\"}}")
					.getBytes(StandardCharsets.UTF_8);
			boolean known = exchange.getRequestURI().getPath().equals("/api/v1/connections/c1");
			// A length of -1 sends the 404 with no body, and the final assertion expects load to
			// return null for it.
			exchange.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
			if (known) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		// The longer context wins for c2, so that id gets JSON with a name and a port but no
		// compression.
		server.createContext("/api/v1/connections/c2", exchange -> {
			byte[] body = "{\"name\": \"other\", \"port\": 9042}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Test
	public void loadsAConnectionById() {
		ConnectionResourceLoader loader = new ConnectionResourceLoader("http://127.0.0.1", server.getAddress().getPort(),
				new ConnectionMapper());
		Connection connection = loader.load("c1");
		assertEquals("local", connection.getName());
		assertEquals(Arrays.asList("127.0.0.1", "localhost"), connection.getHosts());
		assertEquals(Integer.valueOf(9042), connection.getPort());
		assertEquals("app", connection.getLogin());
		// Credentials are expected because the JSON carries a username and a password.
		assertTrue(connection.isRequiresCredentials());
		assertEquals(Compression.LZ4, connection.getCompression());
		// SSL is expected because the JSON has a server SSL configuration, and client
		// authentication is not, because nothing describes a client side.
		assertTrue(connection.isSsl());
		assertFalse(connection.isRequiresClientAuthentication());

		assertNull(loader.load("unknown"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void aConnectionWithoutCompressionIsNotHandedOutHalfFilled() {
		new ConnectionResourceLoader("http://127.0.0.1", server.getAddress().getPort(), new ConnectionMapper()).load("c2");
	}
}
