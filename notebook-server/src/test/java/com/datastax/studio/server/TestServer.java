package com.datastax.studio.server;

import cassandrahost.CassandraHostProcess;

import com.datastax.studio.rest.RestHelper;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * The notebook server of the tests, started once per test JVM from configuration.yaml with its own ports and data
 * directory, against a database host of its own; both stop when the JVM ends.
 */
final class TestServer {
    /**
     * A request the server does not answer within 60 s fails. A kept-alive connection that the server closed while
     * idle fails the request sent on it; that one is sent again once, whatever its method.
     */
    static final HttpClient http = HttpClients.custom()
            .setRetryHandler(new DefaultHttpRequestRetryHandler(1, true))
            .setDefaultRequestConfig(RequestConfig.custom().setSocketTimeout(60_000).build()).build();
    static String root;
    static int cassandraPort;

    private static boolean started;

    private TestServer() {
    }

    static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Path work = Files.createTempDirectory("notebook-server-test");
        CassandraHostProcess cassandra = CassandraHostProcess.start(work.resolve("cassandra"));
        cassandraPort = cassandra.getPort();
        int httpPort = freePort();
        int graphPort = freePort();
        // the database driver stand-in names the graph server that the cluster would
        System.setProperty("dseDriver.graphServer", "127.0.0.1:" + graphPort);
        String settings = FileUtils.readFileToString(new File("configuration.yaml"), StandardCharsets.UTF_8)
                .replace("~/.notebook-server", work.resolve("data").toString())
                .replace("httpPort: 9091", "httpPort: " + httpPort)
                .replace("port: 8182", "port: " + graphPort)
                .replace("historySaveFrequencyInSeconds: 30", "historySaveFrequencyInSeconds: 1");
        File configuration = work.resolve("configuration.yaml").toFile();
        FileUtils.writeStringToFile(configuration, settings, StandardCharsets.UTF_8);
        NotebookServer server = NotebookServer.start(configuration);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            try {
                cassandra.close();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }));
        root = "http://localhost:" + server.getPort() + "/api/v1";
        started = true;
    }

    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** A connection to the test's database host. */
    static String createConnection(String name) {
        return RestHelper.createConnectionReturningID(http, root,
                String.format("{\"name\":\"%s\",\"connectionHosts\":[\"127.0.0.1\"],\"port\":%d}", name, cassandraPort));
    }

    /** A notebook with one cell of the given language and code; answers the notebook and the cell id. */
    static String[] createNotebook(String name, String connectionId, String graphName, String language, String code)
            throws IOException {
        JsonNode notebook = RestHelper.createNotebook(http, root, String.format("{\"name\":\"%s\",\"connectionId\":%s,\"graphName\":%s}",
                name, quoted(connectionId), quoted(graphName)));
        String notebookId = notebook.get("id").asText();
        String cellId = notebook.get("cells").get(0).get("id").asText();
        RestHelper.editCell(http, root, notebookId, String.format(
                "{\"id\":\"%s\",\"language\":\"%s\",\"code\":%s,\"selectedCqlExecutionConfiguration\":\"CL.ONE\"}",
                cellId, language, RestHelper.mapper.writeValueAsString(code)));
        return new String[] {notebookId, cellId};
    }

    /** Executes the cell and waits until it is no longer running; answers the cell. */
    static JsonNode execute(String notebookId, String cellId) throws InterruptedException {
        RestHelper.executeCell(http, root, notebookId, cellId);
        for (int i = 0; i < 120; i++) {
            JsonNode cell = RestHelper.getCell(http, root, notebookId, cellId);
            if (cell.has("status") && !"RUNNING".equals(cell.get("status").asText())) {
                return cell;
            }
            Thread.sleep(250);
        }
        throw new AssertionError("The cell is still running");
    }

    /** Waits (at most 30 s) until the cell has the status; answers the cell. */
    static JsonNode awaitStatus(String notebookId, String cellId, String status) throws InterruptedException {
        JsonNode cell = RestHelper.getCell(http, root, notebookId, cellId);
        for (int i = 0; i < 120 && !status.equals(cell.path("status").asText()); i++) {
            Thread.sleep(250);
            cell = RestHelper.getCell(http, root, notebookId, cellId);
        }
        return cell;
    }

    /**
     * Waits until the notebook has the name: a notebook's edits go through the notebook list, whose events reach
     * the notebook a moment later.
     */
    static void awaitName(String notebookId, String name) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            if (name.equals(RestHelper.getNotebook(http, root, notebookId).get("name").asText())) {
                return;
            }
            Thread.sleep(250);
        }
        throw new AssertionError(notebookId + " is not named " + name);
    }

    static String quoted(String value) {
        return value == null ? "null" : "\"" + value + "\"";
    }

    /** The status and body of a request to a path under /api/v1. */
    static Answer call(String method, String path, String json) throws IOException {
        String uri = root + path;
        HttpRequestBase request;
        switch (method) {
        case "GET": request = new HttpGet(uri); break;
        case "DELETE": request = new HttpDelete(uri); break;
        case "POST": request = new HttpPost(uri); break;
        default: request = new HttpPut(uri); break;
        }
        if (json != null) {
            ((HttpEntityEnclosingRequestBase) request).setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        }
        HttpResponse response = http.execute(request);
        String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        return new Answer(response.getStatusLine().getStatusCode(), body);
    }

    static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }

        JsonNode json() throws IOException {
            return RestHelper.getParsedResponse(body);
        }
    }
}
