/*
 * Stand-in for the remote REST server of 020_client (nielsen.client), written from the client's calls:
 * GET settings, GET update, POST period and GET markPeriod, relative to the client's rest.server.url.
 * It knows one pharmacy, keeps its settings and periods in memory, hands out the periods not marked yet,
 * marks them, and refuses (403) a request whose pharmacyId or security value does not match.
 * GET status (no check) lists the periods and whether they are marked.
 */
package stubs.nielsen;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class NielsenServer {

    private final Properties config;
    private final Map<Long, LocalDate[]> periods = new LinkedHashMap<>();
    private final Set<Long> marked = ConcurrentHashMap.newKeySet();
    private final ObjectMapper json = new ObjectMapper();
    private HttpServer http;

    /** config: the keys of nielsen-server.properties. */
    public NielsenServer(Properties config) {
        this.config = config;
        for (String period : config.getProperty("periods", "").split(",")) {
            if (!period.isBlank()) {
                String[] p = period.trim().split(":");
                periods.put(Long.valueOf(p[0]), new LocalDate[]{LocalDate.parse(p[1]), LocalDate.parse(p[2])});
            }
        }
    }

    /** Listens on 127.0.0.1:http.port (0: a free port) and returns the port. */
    public int start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(config.getProperty("http.port", "0"))), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Set<Long> marked() {
        return Set.copyOf(marked);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String route = exchange.getRequestMethod() + " " + path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (route.equals("GET status")) {
                reply(exchange, 200, "text/plain", status());
            } else if (!authorised(query)) {
                reply(exchange, 403, "text/plain", "refused");
            } else if (route.equals("GET settings")) {
                Map<String, String> settings = new LinkedHashMap<>();
                config.stringPropertyNames().stream().filter(k -> k.startsWith("settings.")).sorted()
                        .forEach(k -> settings.put(k.substring("settings.".length()), config.getProperty(k)));
                reply(exchange, 200, "application/json", json.writeValueAsString(Map.of("settings", settings)));
            } else if (route.equals("GET update")) {
                boolean older = compareVersions(query.get("version"), config.getProperty("latest.version")) < 0;
                reply(exchange, 200, "application/json", String.valueOf(older));
            } else if (route.equals("POST period")) {
                List<Map<String, Object>> open = new ArrayList<>();
                periods.forEach((id, days) -> {
                    if (!marked.contains(id)) {
                        open.add(Map.of("id", id, "startDate", millis(days[0]), "endDate", millis(days[1])));
                    }
                });
                reply(exchange, 200, "application/json", json.writeValueAsString(Map.of("periods", open)));
            } else if (route.equals("GET markPeriod")) {
                Long id = Long.valueOf(query.get("periodId"));
                if (!periods.containsKey(id)) {
                    reply(exchange, 404, "text/plain", "no period " + id);
                    return;
                }
                marked.add(id);
                System.out.println("period " + id + " marked");
                reply(exchange, 200, "text/plain", "OK");
            } else {
                reply(exchange, 404, "text/plain", "no route " + route);
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "text/plain", e.toString());
        }
    }

    private boolean authorised(Map<String, String> query) {
        String id = config.getProperty("pharmacy.id");
        String password = config.getProperty("pharmacy.password");
        return id.equals(query.get("pharmacyId")) && sha256Hex(id + ":" + password).equals(query.get("security"));
    }

    private String status() {
        StringBuilder sb = new StringBuilder();
        periods.forEach((id, days) -> sb.append("period ").append(id).append(' ').append(days[0]).append("..")
                .append(days[1]).append(marked.contains(id) ? " marked" : " open").append('\n'));
        return sb.toString();
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static String sha256Hex(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** args[0]: the properties file (see nielsen-server.properties). */
    public static void main(String[] args) throws Exception {
        Properties config = new Properties();
        try (Reader in = Files.newBufferedReader(Path.of(args[0]))) {
            config.load(in);
        }
        if (config.getProperty("ftp.home") != null) {
            Path home = Path.of(config.getProperty("ftp.home")).toAbsolutePath();
            Files.createDirectories(home.resolve(config.getProperty("settings.FTP_REMOTE_DIR", "").replaceFirst("^/", "")));
            int ftpPort = Integer.parseInt(config.getProperty("settings.FTP_PORT"));
            FtpHost.start(ftpPort, config.getProperty("settings.FTP_USER"), config.getProperty("settings.FTP_PASSWORD"), home);
            System.out.println("FTP server on 127.0.0.1:" + ftpPort + ", files under " + home);
        }
        int port = new NielsenServer(config).start();
        System.out.println("REST stand-in on http://127.0.0.1:" + port + "/ (GET http://127.0.0.1:" + port + "/status lists the periods)");
    }
}
