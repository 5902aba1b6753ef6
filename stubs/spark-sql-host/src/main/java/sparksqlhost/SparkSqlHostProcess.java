// Part of the stand-in for the cluster's Spark SQL host (see SparkSqlHost): starts the host in a JVM of its own, for
// tests, on a free port of 127.0.0.1, and stops it on close. It uses no Spark class, so a test can depend on this
// module with all its dependencies excluded: the host's classpath is read from the spark-sql-host.classpath resource
// that the build writes.
package sparksqlhost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public final class SparkSqlHostProcess implements AutoCloseable {
    private final Process process;
    private final int port;

    private SparkSqlHostProcess(Process process, int port) {
        this.process = process;
        this.port = port;
    }

    /** The Thrift JDBC port on 127.0.0.1. */
    public int getPort() {
        return port;
    }

    /** Starts the host with its warehouse, metastore and log (spark-sql.log) under workDir, and waits for clients. */
    public static SparkSqlHostProcess start(Path workDir) throws IOException, InterruptedException {
        Files.createDirectories(workDir);
        int port = freePort();
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        for (String line : lines("spark-sql-host.jvm"))
            if (!line.isBlank() && !line.startsWith("#"))
                command.add(line.trim());
        command.add("-DsparkSqlHost.host=127.0.0.1");
        command.add("-DsparkSqlHost.port=" + port);
        command.add("-DsparkSqlHost.workDir=" + workDir.toAbsolutePath());
        command.add("-classpath");
        command.add(ownLocation() + java.io.File.pathSeparator + String.join("", lines("spark-sql-host.classpath")));
        command.add("sparksqlhost.SparkSqlHost");

        Process process = new ProcessBuilder(command).directory(workDir.toFile()).redirectErrorStream(true)
                .redirectOutput(workDir.resolve("spark-sql.log").toFile()).start();
        SparkSqlHostProcess host = new SparkSqlHostProcess(process, port);
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(120);
        while (!host.acceptsClients()) {
            if (!process.isAlive() || System.nanoTime() > deadline) {
                host.close();
                throw new IllegalStateException("The Spark SQL host did not start; see " + workDir.resolve("spark-sql.log"));
            }
            Thread.sleep(250);
        }
        return host;
    }

    private boolean acceptsClients() {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static List<String> lines(String resource) throws IOException {
        try (InputStream in = SparkSqlHostProcess.class.getResourceAsStream("/" + resource)) {
            if (in == null)
                throw new IllegalStateException("No resource " + resource + ": build stubs/spark-sql-host first");
            return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
        }
    }

    private static String ownLocation() {
        try {
            return Paths.get(SparkSqlHostProcess.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        if (!process.waitFor(30, TimeUnit.SECONDS))
            process.destroyForcibly().waitFor();
    }
}
