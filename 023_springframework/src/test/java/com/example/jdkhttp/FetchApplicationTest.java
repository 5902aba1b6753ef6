/*
 * Starts the full FetchApplication context next to a LocalServer. It checks that the injected
 * RestTemplate reaches the server through the JDK client and that the configured HEADERS log level
 * prints both exchange lines and headers but no bodies.
 */
package com.example.jdkhttp;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.web.client.RestTemplate;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class FetchApplicationTest {

	/**
	 * Shared by the class and created once before any test runs.
	 */
	static LocalServer server;

	@Autowired
	RestTemplate restTemplate;

	@BeforeAll
	static void start() throws Exception {
		server = new LocalServer();
	}

	@AfterAll
	static void stop() {
		server.close();
	}

	@Test
	void restTemplateSendsThroughTheJdkClientAndLogsHeaders(CapturedOutput output) {
		String body = restTemplate.getForObject(server.url("/hello"), String.class);

		// /hello echoes the User-Agent it receives, and Java-http-client/ is the JDK client's
		// default, so this proves which client sent the request.
		assertThat(body).startsWith("hello Java-http-client/");
		// level HEADERS (application.properties): request and response lines with headers, no body
		assertThat(output).contains("--> GET " + server.url("/hello"), "<-- 200 OK " + server.url("/hello"), "x-served-by: local")
				.doesNotContain("Java-http-client/");
	}
}
