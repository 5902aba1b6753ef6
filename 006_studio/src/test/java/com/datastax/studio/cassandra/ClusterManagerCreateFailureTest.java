/*
 * The test starts a second JVM on this class's main, with the test's own classpath, a temporary
 * working directory and a PATH of only /usr/bin and /bin. That child's stdout and stderr go
 * together into one file. main asks ClusterManagerHelper to create a one-node cluster, and the
 * parent then reads the file. It checks the exit status, how many times the failure text appears
 * and which attempt numbers are logged.
 */
package com.datastax.studio.cassandra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A cluster manager that can't be made (no ccm on the PATH) is tried three times and reported once, then the JVM
 * exits with status 1: run in a JVM of its own.
 */
class ClusterManagerCreateFailureTest {

    /**
     * Runs only in the child JVM. The version property is set before createCluster is called, so
     * it is already in place when the cluster manager is made.
     */
    public static void main(String[] args) {
        System.setProperty("dse.version", "6.8.0");
        ClusterManagerHelper.createCluster("cassandra", 1, false, false, null);
    }

    @Test
    void failedCreationIsReportedOnce(@TempDir Path workDir) throws Exception {
        Path java = Paths.get(System.getProperty("java.home"), "bin", "java");
        ProcessBuilder builder = new ProcessBuilder(java.toString(), "-cp", System.getProperty("java.class.path"),
                ClusterManagerCreateFailureTest.class.getName())
                .directory(workDir.toFile()).redirectErrorStream(true).redirectOutput(workDir.resolve("out.txt").toFile());
        // Replacing the inherited PATH drops any directory of the parent that held ccm, so the
        // child can find ccm in neither place.
        builder.environment().put("PATH", "/usr/bin:/bin");
        Process process = builder.start();
        // A child that hangs is killed after 60 seconds and then waited for, so exitValue below
        // has a finished process to read.
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor();
        }
        // The size is checked before the file is read, so a failure logged in a loop fails here
        // with a short message instead of loading a huge file.
        assertTrue(Files.size(workDir.resolve("out.txt")) < 100_000, "the failure is reported over and over");
        String out = new String(Files.readAllBytes(workDir.resolve("out.txt")), StandardCharsets.UTF_8);

        assertEquals(1, process.exitValue(), out);
        // One stack trace per attempt, so three attempts give three.
        assertEquals(3, count(out, "java.lang.RuntimeException: Unable to find ccm"), out);
        // Only attempts 1 and 2 log the "attempts:" line. The third failure is reported by the
        // final message checked next.
        assertEquals(List.of(1, 2), attempts(out), out);
        assertEquals(1, count(out, "Failed ClusterManager creation after 3 attempts"), out);
    }

    private static int count(String text, String part) {
        // Splitting with limit -1 keeps trailing empty strings, so the piece count minus one is
        // the number of occurrences even at the end of the text. For example, "a,b," split on ","
        // gives 3 pieces, which is 2 occurrences. Pattern.quote makes dots and other regex
        // characters in part literal.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    private static List<Integer> attempts(String text) {
        // Collects the attempt numbers in the order they appear in the output.
        Matcher matcher = Pattern.compile("Failed ClusterManager creation, attempts: (\\d+)").matcher(text);
        List<Integer> numbers = new java.util.ArrayList<>();
        while (matcher.find()) {
            numbers.add(Integer.valueOf(matcher.group(1)));
        }
        return numbers;
    }
}
