/*
 * Checks the system endpoints with the server and token from the base class. A line logged through
 * log4j must come back in the log tail. A logger saved at DEBUG must appear in the listing and
 * vanish after delete. The level list must name DEBUG and ERROR. The thread list and one stack
 * trace are checked too. The log and thread checks work only because the server sees the test's
 * own logger and threads, that is, it runs in this JVM.
 */
package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateApiTest;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import org.junit.Test;

/** Logs, loggers and threads over /esbapi/system. */
public class SystemApiControllerTest extends IntegrateApiTest {

    private static final String BASE = "/esbapi/system";

    @Test
    public void theLogsOfTodayDownloadAsText() throws Exception {
        // The line is logged in this JVM just before the call, so it must be among the last 20
        // lines returned.
        org.apache.log4j.Logger.getLogger("io.toro.integrate").info("a line for the log download");
        Response logs = server.call("GET", BASE + "/logs?tail=20", token);
        assertEquals(logs.toString(), 200, logs.status);
        assertTrue(logs.body, logs.body.contains("a line for the log download"));
    }

    @Test
    public void aLoggerIsSavedListedAndDeleted() throws Exception {
        Response saved = server.json("POST", BASE + "/loggers", token, "{\"name\":\"io.toro.hj2\",\"level\":\"DEBUG\"}");
        assertEquals(saved.toString(), 200, saved.status);
        // size=1000 is a page size large enough to include the new logger among all the others.
        Response loggers = server.call("GET", BASE + "/loggers?size=1000", token);
        assertEquals(loggers.toString(), 200, loggers.status);
        // Name and level are matched as adjacent fields, so the check depends on "name" being
        // written directly before "level".
        assertTrue(loggers.body, loggers.body.contains("\"name\":\"io.toro.hj2\",\"level\":\"DEBUG\""));

        // The logger is deleted by its name in the path, and the next listing must no longer
        // mention it.
        assertEquals(204, server.call("DELETE", BASE + "/loggers/io.toro.hj2", token).status);
        assertFalse(server.call("GET", BASE + "/loggers?size=1000", token).body.contains("io.toro.hj2"));
    }

    @Test
    public void theLoggerLevelsAreListed() throws Exception {
        Response levels = server.call("GET", BASE + "/logger-levels", token);
        assertEquals(levels.toString(), 200, levels.status);
        assertTrue(levels.body, levels.body.contains("\"DEBUG\"") && levels.body.contains("\"ERROR\""));
    }

    @Test
    public void theThreadsAndOneStackTraceAreShown() throws Exception {
        Response threads = server.call("GET", BASE + "/threads?size=1000", token);
        assertEquals(threads.toString(), 200, threads.status);
        assertTrue(threads.body, threads.body.contains("\"name\":\"main\""));

        // The id is that of the thread running this test, which the server can only find if it
        // shares this JVM.
        long id = Thread.currentThread().getId();
        Response trace = server.call("GET", BASE + "/threads/" + id + "/stacktrace", token);
        assertEquals(trace.toString(), 200, trace.status);
        // Each frame of a Java stack trace is printed as a tab followed by "at ", so this shows
        // that real frames were returned.
        assertTrue(trace.body, trace.body.contains("\tat "));
        // An id that is not a number must answer 404 rather than a server error.
        assertEquals(404, server.call("GET", BASE + "/threads/no-such-thread/stacktrace", token).status);
    }
}
