/*
 * Starts the web app from src/main/webapp in Jetty on a free port and posts the same text bodies
 * that DWR's page scripts send. Plain calls exercise suggestions, name and person lists, and the
 * chat. Reverse-ajax polls play a second open page. Two script-session ids, "pageA" and "pageB",
 * stand for two browser pages on the same page path, so a message from one is expected in the
 * other's poll. Replies are JavaScript, and they are checked by substring or by pulling bean
 * properties out with a regex.
 */
package com.lanmenix.springone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the web app (web.xml, Spring context, dwr.xml) in Jetty and calls DWR's servlet the way
 * index.html's scripts do: plain calls to the remoted objects and reverse-ajax polls.
 */
class SpringOneWebAppTest {

	/**
	 * Sent in each batch as the page the call comes from; the chat reaches script sessions on this
	 * same page.
	 */
	private static final String PAGE = "/springone/index.html";

	/**
	 * One client for all requests; the bodies are posted as text/plain, as DWR's scripts do.
	 */
	private static final HttpClient http = HttpClient.newHttpClient();
	private static Server server;
	private static String dwr;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system choose a free port; the chosen port is read back from the first
		// connector after start.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		// Serves the webapp straight from the source folder under /springone, so web.xml and
		// dwr.xml are the project's own.
		server.setHandler(new WebAppContext("src/main/webapp", "/springone"));
		server.start();
		// Base URL of DWR's call servlet; call() and poll() append "plaincall/..." or
		// "plainpoll/...".
		dwr = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
			+ "/springone/dwr/call/";
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	@Test
	void suggestsPersonsByPrefixOfEitherNameUpToMaxSize() throws Exception {
		// seven seed rows start with "Ma" (Mark, Mary, Martin, Maja, Marsh, Marino, Mayer); maxSize is 5
		List<String> names = values(call("s1", "AjaxFacade", "getSuggestions", "string:Ma"), "fullName");
		// Seven seed names start with "Ma", so 5 shows that the list is cut at maxSize.
		assertEquals(5, names.size());
		for (String name : names) {
			// Either the first name starts with "Ma" or a later word does, e.g. "Leo Marsh".
			assertTrue(name.matches("(Ma\\S* .*)|(.* Ma.*)"), name);
		}
		// Only one name starts with "Ho", so exactly one suggestion comes back.
		assertEquals(List.of("Gus Holm"),
			values(call("s1", "AjaxFacade", "getSuggestions", "string:Ho"), "fullName"));
	}

	@Test
	void suggestsNobodyForPrefixMatchingNobody() throws Exception {
		// "'0','0',[]" is the reply to the batch and call ids 0 that call() sends, with an empty
		// array as the result.
		assertTrue(call("s1", "AjaxFacade", "getSuggestions", "string:Zz").contains("'0','0',[]"));
		// "ors" is inside "Fors" but begins no name
		assertTrue(call("s1", "AjaxFacade", "getSuggestions", "string:ors").contains("'0','0',[]"));
	}

	@Test
	void listsThePeopleAndTheirNames() throws Exception {
		// The six seed people, in this order, as full names.
		assertTrue(call("s1", "AjaxHelper", "getNames", null).contains(
			"[\"Anna Berg\",\"Carl Dunn\",\"Eva Fors\",\"Gus Holm\",\"Ida Kent\",\"Leo Marsh\"]"));
		String persons = call("s1", "AjaxHelper", "getPersons", null);
		// values() keeps order, so the first and last names line up person by person.
		assertEquals(List.of("Anna", "Carl", "Eva", "Gus", "Ida", "Leo"), values(persons, "firstName"));
		assertEquals(List.of("Berg", "Dunn", "Fors", "Holm", "Kent", "Marsh"), values(persons, "lastName"));
	}

	@Test
	void chatReachesTheOtherPagesChatlogEscapedWithJoinAndLeaveNotices() throws Exception {
		// pageA joins first, so it is already present when pageB joins.
		call("pageA", "ChatManager", "join", null);
		String joined = call("pageB", "ChatManager", "join", null);
		assertFalse(joined.contains("has joined"), "the joining page is not told of itself");
		// pageA's poll holds the join notice for pageB, with the client address in bold.
		assertTrue(poll("pageA").contains("<b>127.0.0.1</b> has joined the chat"));

		// The parameter is the URL-encoded text "<i>hi</i> & bye"; the next line has the
		// HTML-escaped form expected in the chat log.
		String sent = call("pageB", "ChatManager", "addMessage", "string:%3Ci%3Ehi%3C%2Fi%3E%20%26%20bye");
		String escaped = "&lt;i&gt;hi&lt;/i&gt; &amp; bye";
		// The sending page gets its text field cleared and the escaped message appended to its own
		// chat log.
		assertTrue(sent.contains("dwr.util.setValue(\"text\",\"\""), sent);
		assertTrue(sent.contains("dwr.util.addOptions(\"chatlog\",[\"" + escaped + "\"]"), sent);
		// The same escaped line reaches the other page through its poll.
		assertTrue(poll("pageA").contains("dwr.util.addOptions(\"chatlog\",[\"" + escaped + "\"]"));

		call("pageB", "ChatManager", "leave", null);
		// After pageB leaves, pageA is told with the same address format as the join notice.
		assertTrue(poll("pageA").contains("<b>127.0.0.1</b> has left the chat"));
	}

	/**
	 * Builds one DWR plain-call batch: the batch header, the script and method, call id 0, at most
	 * one typed parameter such as "string:Ma", and batch id 0.
	 */
	private static String call(String scriptSession, String script, String method, String param)
			throws Exception {
		// Each field is one "key=value" line ended by "\n"; a null param leaves the param0 line
		// out.
		String body = batch(scriptSession) + "c0-scriptName=" + script + "\nc0-methodName=" + method
			+ "\nc0-id=0\n" + (param == null ? "" : "c0-param0=" + param + "\n") + "batchId=0\n";
		return post("plaincall/" + script + "." + method + ".dwr", body);
	}

	// returns once the session's waiting scripts are written (DWR waits maxWaitAfterWrite for more)
	private static String poll(String scriptSession) throws Exception {
		// Calls __System.poll as batch 1; partialResponse=0 asks for the reply in one piece
		// instead of streamed parts.
		return post("plainpoll/ReverseAjax.dwr", batch(scriptSession)
			+ "c0-scriptName=__System\nc0-methodName=poll\nc0-id=0\nbatchId=1\npartialResponse=0\n");
	}

	private static String batch(String scriptSession) {
		// httpSessionId is left empty, and scriptSessionId is the test's own name, so "pageA" and
		// "pageB" are kept apart as separate pages.
		return "callCount=1\npage=" + PAGE + "\nhttpSessionId=\nscriptSessionId=" + scriptSession + "\n";
	}

	/**
	 * Any status other than 200 fails the calling test at this point.
	 */
	private static String post(String path, String body) throws Exception {
		HttpResponse<String> response = http.send(HttpRequest.newBuilder(URI.create(dwr + path))
			.header("Content-Type", "text/plain").POST(HttpRequest.BodyPublishers.ofString(body)).build(),
			HttpResponse.BodyHandlers.ofString());
		assertEquals(200, response.statusCode());
		return response.body();
	}

	// the values of one property of the beans in a DWR reply, in order
	private static List<String> values(String reply, String property) {
		List<String> values = new ArrayList<String>();
		// Matches assignments such as `.fullName="Gus Holm"` in the reply script and captures "Gus
		// Holm"; a value holding a double quote would be cut short at it.
		Matcher m = Pattern.compile("\\." + property + "=\"([^\"]*)\"").matcher(reply);
		while (m.find()) {
			values.add(m.group(1));
		}
		return values;
	}

}
