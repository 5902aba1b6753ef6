package com.example.jdkhttp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/** A loopback HTTP server for the tests: /hello, /echo (POST), /slow (1.5 s) and /moved (302 to /hello). */
class LocalServer implements AutoCloseable {

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	LocalServer() throws IOException {
		// Port 0 lets the system choose a free port; a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/hello", ex -> reply(ex, 200, "hello " + ex.getRequestHeaders().getFirst("User-Agent")));
		server.createContext("/echo", ex -> reply(ex, 200, "echo " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		server.createContext("/slow", ex -> {
			try {
				Thread.sleep(1500);
			}
			catch (InterruptedException e) {
				// Reached when shutdownNow interrupts the handler; the flag is set again and the
				// late reply is still attempted.
				Thread.currentThread().interrupt();
			}
			reply(ex, 200, "late");
		});
		server.createContext("/moved", ex -> {
			ex.getResponseHeaders().add("Location", "/hello");
			reply(ex, 302, "");
		});
		server.setExecutor(executor);
		server.start();
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private static void reply(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("X-Served-By", "local");
		// For HttpServer, -1 means no response body and 0 would mean chunked, so an empty body, as
		// for /moved, must map to -1.
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	@Override
	public void close() {
		// stop(0) does not wait for open exchanges, and shutdownNow interrupts any handler thread
		// that is still running.
		server.stop(0);
		executor.shutdownNow();
	}
}
