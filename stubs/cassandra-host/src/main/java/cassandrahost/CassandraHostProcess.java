// Part of the stand-in for the notebook server's database cluster (see CassandraHost): starts the host in a JVM of
// its own, for tests, on free ports of 127.0.0.1, and stops it on close. It uses no Cassandra class, so a test can
// depend on this module with all its dependencies excluded: the host's classpath is read from the
// cassandra-host.classpath resource that the build writes.
package cassandrahost;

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

public final class CassandraHostProcess implements AutoCloseable {
    private final Process process;
    private final int port;

    private CassandraHostProcess(Process process, int port) {
        this.process = process;
        this.port = port;
    }

    /** The CQL port on 127.0.0.1. */
    public int getPort() {
        return port;
    }

    /** Starts the host with its data and its log (cassandra.log) under workDir, and waits until it takes CQL clients. */
    public static CassandraHostProcess start(Path workDir) throws IOException, InterruptedException {
        Files.createDirectories(workDir);
        int port = freePort();
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        for (String line : lines("cassandra-host.jvm"))
            if (!line.isBlank() && !line.startsWith("#"))
                command.addAll(List.of(line.trim().split(" ")));
        command.add("-DcassandraHost.workDir=" + workDir.toAbsolutePath());
        command.add("-DcassandraHost.port=" + port);
        command.add("-DcassandraHost.storagePort=" + freePort());
        command.add("-classpath");
        command.add(ownLocation() + java.io.File.pathSeparator + String.join("", lines("cassandra-host.classpath")));
        command.add(CassandraHost.class.getName());

        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(workDir.resolve("cassandra.log").toFile()).start();
        CassandraHostProcess host = new CassandraHostProcess(process, port);
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(120);
        while (!host.acceptsClients()) {
            if (!process.isAlive() || System.nanoTime() > deadline) {
                host.close();
                throw new IllegalStateException("The Cassandra host did not start; see " + workDir.resolve("cassandra.log"));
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
        try (InputStream in = CassandraHostProcess.class.getResourceAsStream("/" + resource)) {
            if (in == null)
                throw new IllegalStateException("No resource " + resource + ": build stubs/cassandra-host first");
            return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
        }
    }

    private static String ownLocation() {
        try {
            return Paths.get(CassandraHostProcess.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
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
