/*
 * One test runs a small shell script through Clusters.execute and checks that its stdout and
 * stderr come back apart. The other starts a child JVM on this class's main with os.name set to
 * Windows 10 and ProgramFiles pointed at a temp directory. That directory holds both a jre1.8 and
 * a jdk1.8 directory, and the child must exit with 0 from Clusters.newFromSystemProperties.
 */
package com.datastax.studio.cassandra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * On Windows the nodes' Java 8 home is looked up as a jdk1.8* directory in %ProgramFiles%\Java: run in a JVM of
 * its own that takes this machine for Windows.
 */
class ClustersTest {

    /**
     * Runs only in the child JVM, where os.name says Windows. An exception from the lookup ends it
     * with a nonzero status.
     */
    public static void main(String[] args) {
        System.setProperty("dse.version", "6.8.0");
        Clusters.newFromSystemProperties();
    }

    @Test
    void stderrIsKeptOutOfStdout(@TempDir Path dir) throws Exception {
        // The script writes "[]" to stdout and "warning" to stderr. trim drops the newline each
        // echo adds.
        Path script = Files.write(dir.resolve("info.sh"), "echo '[]'\necho warning >&2\n".getBytes(StandardCharsets.UTF_8));
        Clusters.ExecutionResult result = Clusters.execute(System.getenv(), "/bin/sh", script.toString());

        assertEquals("[]", result.stdout.trim());
        assertEquals("warning", result.stderr.trim());
    }

    @Test
    void windowsJavaHomeIsFoundInProgramFiles(@TempDir Path programFiles) throws Exception {
        // Both directories exist, so the lookup must tell the jdk1.8* one from the jre one.
        Files.createDirectories(programFiles.resolve("Java").resolve("jre1.8.0_202"));
        Files.createDirectories(programFiles.resolve("Java").resolve("jdk1.8.0_202"));
        Path java = Paths.get(System.getProperty("java.home"), "bin", "java");
        Path out = programFiles.resolve("out.txt");
        ProcessBuilder builder = new ProcessBuilder(java.toString(), "-Dos.name=Windows 10", "-cp",
                System.getProperty("java.class.path"), ClustersTest.class.getName())
                .redirectErrorStream(true).redirectOutput(out.toFile());
        // The lookup reads ProgramFiles from the environment, so the child sees the temp directory
        // in place of the real one.
        builder.environment().put("ProgramFiles", programFiles.toString());
        Process process = builder.start();
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor();
        }

        // The child's combined output is the failure message, so a stack trace from the lookup
        // shows up in the report.
        assertEquals(0, process.exitValue(), new String(Files.readAllBytes(out), StandardCharsets.UTF_8));
    }
}
