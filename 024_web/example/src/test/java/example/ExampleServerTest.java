/*
 * Starts ExampleServer once on port 0 and sends real HTTP requests with the JDK client, exercising
 * each MemberController route end to end. All tests share one server and its member list, so the
 * list checks use contains rather than equality.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Drives the example web app through DispatcherServlet in embedded Tomcat. */
class ExampleServerTest {

	static Tomcat tomcat;
	/**
	 * The default JDK client does not follow redirects, so the 302 from /join is seen directly.
	 */
	static HttpClient client = HttpClient.newHttpClient();

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system choose a port; send reads the bound one back from the connector.
		tomcat = ExampleServer.start(0);
	}

	@AfterAll
	static void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	static HttpResponse<String> send(HttpRequest.Builder request, String path) throws Exception {
		// getLocalPort gives the port actually bound, not the 0 requested.
		URI uri = URI.create("http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + path);
		return client.send(request.uri(uri).build(), BodyHandlers.ofString());
	}

	static HttpResponse<String> get(String path) throws Exception {
		return send(HttpRequest.newBuilder(), path);
	}

	@Test
	void formIsForwardedToItsJspAndUnmappedPathsAre404() throws Exception {
		HttpResponse<String> form = get("/form");
		assertEquals(200, form.statusCode());
		assertTrue(form.body().contains("<form method=\"post\" action=\"join\">"), form.body());
		assertEquals(404, get("/nowhere").statusCode());
	}

	@Test
	void joinBindsTheValueObjectAndRedirectsToTheList() throws Exception {
		HttpResponse<String> join = send(HttpRequest.newBuilder()
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(BodyPublishers.ofString("name=Kim&age=31&hobbies=chess&hobbies=go")), "/join");
		// The repeated hobbies parameter binds into the list in order, giving [chess, go].
		assertEquals(302, join.statusCode());
		assertEquals("/list", URI.create(join.headers().firstValue("Location").get()).getPath());
		// The form path never sets photo, so it prints as null.
		assertTrue(get("/list").body().contains("<li>Kim, 31, hobbies [chess, go], photo null</li>"));
	}

	@Test
	void helloAnswersAjaxWithArgumentsBoundByName() throws Exception {
		HttpResponse<String> hello = get("/hello?name=Lee&age=41");
		assertEquals("text/plain;charset=UTF-8", hello.headers().firstValue("Content-Type").get());
		assertEquals("Hello Lee, 41 next year: 42", hello.body());
		// Without age nothing can bind to the int parameter, and the request fails with 500.
		assertEquals(500, get("/hello?name=Lee").statusCode());
	}

	@Test
	void uploadBindsAMultipartRequestThroughCos() throws Exception {
		// A hand-built body with boundary b and CRLF line ends; the last part carries a file name,
		// which makes it an upload.
		String body = "--b\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\nPark\r\n"
				+ "--b\r\nContent-Disposition: form-data; name=\"age\"\r\n\r\n27\r\n"
				+ "--b\r\nContent-Disposition: form-data; name=\"hobbies\"\r\n\r\ngo\r\n"
				+ "--b\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"park-photo.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\nnot really a photo\r\n--b--\r\n";
		HttpResponse<String> upload = send(HttpRequest.newBuilder()
				.header("Content-Type", "multipart/form-data; boundary=b")
				.POST(BodyPublishers.ofString(body)), "/upload");
		assertEquals(302, upload.statusCode());
		assertTrue(get("/list").body().contains("<li>Park, 27, hobbies [go], photo park-photo.txt</li>"));
		Path saved = Path.of(System.getProperty("java.io.tmpdir"), "park-photo.txt");
		// The upload was stored in the temp directory under its client file name.
		assertEquals("not really a photo", Files.readString(saved));
		// Deletes the saved file so the temp directory is left as it was.
		Files.delete(saved);
	}

}
