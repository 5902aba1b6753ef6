/*
 * Builds a ClusterManager from system properties. If CTOOL_CLUSTER is set, it stops DSE on that
 * remote cluster, reads the node list as JSON and edits config files on the nodes through
 * generated shell scripts, then returns a CTOOLClusterManager. Otherwise it needs dse.version or
 * dse.directory, finds a ccm command and a JDK 1.8 home for the OS, and returns a
 * CCMClusterManager. Every external command goes through execute, which runs it with Apache
 * Commons Exec under a ten-minute watchdog, echoes its output and throws RuntimeException on
 * failure.
 */
package com.datastax.studio.cassandra;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.io.Closer;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteStreamHandler;
import org.apache.commons.exec.ExecuteWatchdog;
import org.apache.commons.exec.Executor;
import org.apache.commons.exec.LogOutputStream;
import org.apache.commons.exec.PumpStreamHandler;
import org.apache.commons.io.FileUtils;

public final class Clusters {

    /**
     * Base JDK paths on Linux; findJavaHomeLinux first tries each one with an "-<os.arch>" suffix.
     * Only "1.8" is looked up in the shown code.
     */
    private static final Map<String, String> linuxJdkVersiontoJavaHome = new ImmutableMap.Builder<String, String>()
            .put("1.7", "/usr/lib/jvm/java-7-oracle")
            .put("1.8", "/usr/lib/jvm/java-8-oracle")
            .build();

    public static ClusterManager newFromSystemProperties() {
        // Sets this driver property for the whole JVM before either kind of manager is built.
        System.setProperty("com.datastax.driver.EXTENDED_PEER_CHECK", "false");

        // ProcessBuilder.environment() gives a modifiable copy of this process's environment. It
        // is passed to every command here and to the returned manager; in local mode JAVA_HOME is
        // added to it.
        Map<String, String> envMap = new java.lang.ProcessBuilder().environment();
        String remoteDSECluster = System.getProperty("CTOOL_CLUSTER");

        // Provision Remote DSE cluster
        if (remoteDSECluster != null) {
            // DSE is stopped on the remote cluster before its config files are edited below.
            execute(envMap, String.format("ctool stop %s enterprise",remoteDSECluster));
            String jsonClusterInfo = execute(envMap, String.format("ctool info %s -m", remoteDSECluster)).stdout;

            // The "-m" output must be a JSON array with one object per node; anything else makes
            // parsing or getAsJsonArray throw.
            JsonArray clusterArray = new JsonParser().parse(jsonClusterInfo).getAsJsonArray();

            String cloudProvider = determineCloudProvider(clusterArray);
            System.out.println(String.format("# Detected %s cluster #", cloudProvider));

            // IPs stay in array order, and that order gives the node index targetNode passes to
            // "ctool run" below.
            List<String> dseIPs = determineDSEIPs(clusterArray);

            System.out.println("# Updating broadcast_rpc_address #");
            // For each node, a one-line script is written to a file in the working directory and
            // run with /bin/sh, so the quoted sed expression reaches the shell intact instead of
            // being split when execute re-parses its arguments. The same file is overwritten on
            // each pass. The sed replaces the dotted address after broadcast_rpc_address with that
            // node's public IP.
            for (int targetNode = 0; targetNode < dseIPs.size(); targetNode++){
                try {
                    File file = new File("update_broadcast_rpc_address_script.txt");
                    FileUtils.writeStringToFile(file, String.format("ctool run %s %s \"sed -i 's|broadcast_rpc_address: [[:digit:]]\\+.[[:digit:]]\\+.[[:digit:]]\\+.[[:digit:]]\\+|broadcast_rpc_address: %s|g' /etc/dse/cassandra/cassandra.yaml\"", remoteDSECluster, targetNode, dseIPs.get(targetNode)), "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                execute(envMap, "/bin/sh", "update_broadcast_rpc_address_script.txt");
            }

            System.out.println("# Setting graph schema mode to Development #");
            try {
                File file = new File("set_graph_dev_mode_script.txt");
                // "all" applies the schema_mode edit to every node in dse.yaml.
                FileUtils.writeStringToFile(file, String.format("ctool run %s all \"sed -i 's|schema_mode: Production|schema_mode: Development|g' /etc/dse/dse.yaml\"", remoteDSECluster), "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
            execute(envMap, "/bin/sh", "set_graph_dev_mode_script.txt");

            System.out.println("# Enabling UDF #");
            try {
                File file = new File("enable_udf_script.txt");
                // Turns on user-defined functions in cassandra.yaml on every node.
                FileUtils.writeStringToFile(file, String.format("ctool run %s all \"sed -i 's|enable_user_defined_functions: false|enable_user_defined_functions: true|g' /etc/dse/cassandra/cassandra.yaml\"", remoteDSECluster), "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
            execute(envMap, "/bin/sh", "enable_udf_script.txt");

            return new CTOOLClusterManager(remoteDSECluster, dseIPs, envMap);
        }

        // Provision Local DSE cluster
        String directory = System.getProperty("dse.directory");
        String version = System.getProperty("dse.version");

        // This IllegalArgumentException is the one ClusterManagerHelper rethrows without retrying.
        if (directory == null && version == null) {
            throw new IllegalArgumentException("one of: dse.version or dse.directory is required");
        }

        if (directory != null) {
            File path = new File(directory);
            if (!path.exists())
                throw new IllegalArgumentException(String.format("Directory %s doesn't exist", directory));

            // A relative directory is resolved against the working directory before being handed
            // to the manager.
            directory = path.getAbsolutePath();
        }

        String osName = System.getProperty("os.name");

        List<String> ccmCommand = findCcmCommand(osName);
        // ccm processes get JAVA_HOME pointing at JDK 1.8; an OS that is not Windows, Mac or Linux
        // throws RuntimeException.
        envMap.put("JAVA_HOME", findJavaHome(osName, "1.8"));
        return new CCMClusterManager(version, directory, ccmCommand, envMap);
    }

    private static String determineCloudProvider(JsonArray clusterArray) {
        // Only the first node's region decides the provider; an empty array throws from get(0).
        String region = clusterArray.get(0).getAsJsonObject().get("region").getAsString();
        // Checks run in order Google, EC2, nova; for example a region containing "EC2" but not
        // "Google" gives "ec2".
        if (region.contains("Google")) {
            return "gce";
        }
        else {
            if (region.contains("EC2")) {
                return "ec2";
            }
            else {
                if (region.contains("nova")) {
                    return "openstack";
                }
                else {
                    throw new UnsupportedOperationException("Cloud provider is not one of: [gce, ec2, openstack]");
                }
            }
        }
    }

    private static List<String> determineDSEIPs(JsonArray clusterArray) {
        List<String> dseIPs = new ArrayList<>();
        // Every node object must have a "public_ip" field.
        clusterArray.forEach(node -> dseIPs.add(node.getAsJsonObject().get("public_ip").getAsString()));
        return dseIPs;
    }

    private static boolean isWindows(String osName) {
        return osName != null && osName.startsWith("Windows");
    }

    private static boolean isLinux(String osName) {
        return osName != null && osName.startsWith("Linux");
    }

    private static boolean isMac(String osName) {
        return osName != null && osName.startsWith("Mac");
    }

    private static List<String> findCcmCommand(String osName) {
        // On Windows the whole command is one list element and no lookup is done.
        if (isWindows(osName))
            return Lists.newArrayList("cmd /c ccm.py");

        // The working directory comes from an external pwd. If it ends in "studio-api", the parent
        // is used; for example "/work/studio-api" leads to
        // "/work/studio-api/../studio_virtualenv".
        String rootDirectory = execute(new java.lang.ProcessBuilder().environment(), "pwd").stdout.trim();

        if (rootDirectory.endsWith("studio-api")) {
            rootDirectory += "/..";
        }

        final String virtualEnvDirectory = String.format("%s/studio_virtualenv", rootDirectory);
        File virtualEnvDirectoryFile = new File(virtualEnvDirectory);
        // With a virtualenv present, ccm runs under that environment's python; otherwise the path
        // printed by "which ccm" is used.
        if (virtualEnvDirectoryFile.exists()) {
            List<String> commands = Lists.newLinkedList();
            commands.add(virtualEnvDirectory + "/bin/python");
            commands.add(virtualEnvDirectory + "/bin/ccm");
            return commands;
        }
        else {
            try {
                return Lists.newArrayList(execute(new java.lang.ProcessBuilder().environment(), "which", "ccm").stdout.trim());
            } catch (Throwable t) {
                // Any failure of the which lookup, including a non-zero exit turned into
                // RuntimeException by execute, ends up here.
                throw new RuntimeException("Unable to find ccm, skipping integration tests");
            }
        }

    }

    /**
     * Chooses by the prefix of os.name; a null name matches none of the branches and throws.
     */
    private static String findJavaHome(String osName, String jdkVersion) {
        if (isWindows(osName)) {
            return findJavaHomeWindows(jdkVersion);
        }
        else if (isMac(osName)) {
            return findJavaHomeMac(jdkVersion);
        }
        else if (isLinux(osName)) {
            return findJavaHomeLinux(jdkVersion);
        }
        else {
            throw new RuntimeException(String.format("Unable to locate a JDK home on this OS (%s)", osName));
        }
    }

    private static String findJavaHomeWindows(String jdkVersion) {
        // jdksRoot is %ProgramFiles%\Java. The glob uses forward slashes, so "1.8" gives
        // ".../Java/jdk1.8*", which matches any directory whose name starts with "jdk1.8".
        String jdksRoot = String.join(File.separator, System.getenv("ProgramFiles"), "Java");
        JavaHomeFinder finder = new JavaHomeFinder(
                FileSystems
                        .getDefault()
                        .getPathMatcher("glob:" + String.join("/", jdksRoot.replace('\\', '/'), String.format("jdk%s*", jdkVersion)))
        );
        try {
            // JavaHomeFinder enters only the root, so the walk looks at a single level of
            // directories below it.
            Files.walkFileTree(Paths.get(jdksRoot), finder);
        } catch (IOException e) {
            throw new RuntimeException("Unable to find Java directory in Program Files");
        }

        String javaHome = finder.getJavaHome();
        if (javaHome == null) {
            throw new RuntimeException(String.format("Unable to find Java home directory for JDK version %s", jdkVersion));
        }
        return javaHome;
    }

    private static String findJavaHomeMac(String jdkVersion) {
        File path = null;
        try {
            // java_home prints the matching JDK path; a non-zero exit becomes a RuntimeException
            // from execute, which is wrapped below.
            ExecutionResult result = execute(new java.lang.ProcessBuilder().environment(), "/usr/libexec/java_home", "-v", jdkVersion);
            path = new File(result.stdout.trim());
            if (path.exists() && path.isDirectory())
                return path.getAbsolutePath();
        } catch (NullPointerException e) {
            // A NullPointerException passes through unwrapped; every other Throwable is wrapped
            // with the lookup message.
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(String.format("Unable to lookup Java home directory", jdkVersion), t);
        }
        // Reached when the printed path is not an existing directory.
        throw new RuntimeException(String.format("Unable to find Java home directory for JDK version %s, directory %s doesn't exist",
                jdkVersion, path.getAbsolutePath()));
    }

    private static String findJavaHomeLinux(String jdkVersion) {
        String javaHome = linuxJdkVersiontoJavaHome.get(jdkVersion);
        if (javaHome == null) {
            // Only versions listed in linuxJdkVersiontoJavaHome are accepted.
            throw new AssertionError();
        }

        // For example, "1.8" on amd64 tries "/usr/lib/jvm/java-8-oracle-amd64"; if os.arch is
        // unset, "i386" is used.
        File directory = new File(javaHome + "-" + System.getProperty("os.arch", "i386"));
        if (directory.exists() && directory.isDirectory()) {
            return directory.getAbsolutePath();
        }

        // Try without the "-<arch>" suffix
        directory = new File(javaHome);
        if (directory.exists() && directory.isDirectory()) {
            return directory.getAbsolutePath();
        }

        throw new RuntimeException(String.format("Unable to find Java home directory for JDK version %s", jdkVersion));
    }

    private static String readFullStream(InputStream stream) throws IOException {
        try {
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            return new String(bytes);
        } finally {
            stream.close();
        }
    }

    /**
     * Built by execute only after a zero exit, so code is 0 in every result it returns.
     */
    protected static class ExecutionResult {
        public final String stdout;
        public final String stderr;
        public final int code;

        ExecutionResult(String stdout, String stderr, int code) {
            this.stdout = stdout;
            this.stderr = stderr;
            this.code = code;
        }
    }

    /**
     * Varargs form that lets callers write the command inline.
     */
    protected static ExecutionResult execute(Map<String, String> env, String... cmd) {
        return execute(cmd, env);
    }

    /**
     * The arguments are joined with spaces and reparsed by CommandLine.parse, so an argument
     * containing spaces is split again. Stdout and stderr are both echoed to the console and
     * written into one buffer, interleaved; each is also kept apart for the returned result. Any
     * failure throws RuntimeException with the captured
     * text as its message.
     */
    protected static ExecutionResult execute(String[] cmd, Map<String, String> env) {
        String fullCommand = String.join(" ", cmd);

        // sw holds stdout and stderr interleaved for exception messages, while outSw and errSw
        // keep them apart for the result.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        StringWriter outSw = new StringWriter();
        PrintWriter outPw = new PrintWriter(outSw);
        StringWriter errSw = new StringWriter();
        PrintWriter errPw = new PrintWriter(errSw);
        // The Closer closes the writers and both LogOutputStreams in the finally block, on success
        // and on failure alike.
        Closer closer = Closer.create();
        closer.register(pw);
        closer.register(outPw);
        closer.register(errPw);

        // The watchdog kills the process if it runs longer than ten minutes.
        ExecuteWatchdog watchDog = new ExecuteWatchdog(TimeUnit.MINUTES.toMillis(10)); // 10 minutes
        try {
            // Called once per complete output line; the line is echoed to the console and added to
            // both the combined buffer and the stdout buffer.
            LogOutputStream outStream = new LogOutputStream() {
                @Override
                protected void processLine(String line, int logLevel) {
                    System.out.println(line);
                    pw.println(line);
                    outPw.println(line);
                }
            };
            LogOutputStream errStream = new LogOutputStream() {
                @Override
                protected void processLine(String line, int logLevel) {
                    System.out.println(line);
                    pw.println(line);
                    errPw.println(line);
                }
            };

            closer.register(outStream);
            closer.register(errStream);

            ExecuteStreamHandler streamHandler = new PumpStreamHandler(outStream, errStream);

            CommandLine cli = CommandLine.parse(fullCommand);
            System.out.println("Executing command: " + cli.toString());

            Executor executor = new DefaultExecutor();
            executor.setStreamHandler(streamHandler);
            executor.setWatchdog(watchDog);

            // With no exit values set, DefaultExecutor treats a non-zero exit as a failure and
            // throws ExecuteException, an IOException, which the catch below turns into a
            // RuntimeException carrying the captured output.
            int retValue = executor.execute(cli, env);

            if (retValue != 0) {
                System.out.println(String.format("Non-zero exit code (%s) returned from executing command: [%s]", retValue, fullCommand));

                // Flushing before sw.toString() puts every written line into the exception
                // message.
                pw.flush(); // Make sure any buffered output is captured
                throw new RuntimeException(sw.toString());
            }
            // Flushing makes the returned strings include every line passed to the writers.
            outPw.flush();
            errPw.flush();
            return new ExecutionResult(outSw.toString(), errSw.toString(), retValue);
        } catch (IOException e) {
            // killedProcess tells a timeout apart from other failures; in both cases the combined
            // output becomes the exception message.
            if (watchDog.killedProcess()) {
                System.out.println(String.format("The command killed after 10 minutes: [%s]", fullCommand));
            }

            pw.flush(); // Make sure any buffered output is captured

            System.out.println(String.format("The command failed to execute: [%s]", fullCommand));
            e.printStackTrace();
            throw new RuntimeException(sw.toString());
        } finally {
            try {
                // Errors while closing are only printed, so they never replace the result or the
                // exception already under way.
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the first visited directory matching the glob and ends the walk; the walk's root is
     * entered, and non-matching directories in it are not descended into. getJavaHome returns null
     * when nothing matched.
     */
    private static class JavaHomeFinder extends SimpleFileVisitor<Path> {
        private final PathMatcher matcher;
        private Path javaHome = null;
        /**
         * The first non-matching directory visited is the walk's root; only it may be entered.
         */
        private boolean rootEntered = false;

        JavaHomeFinder(PathMatcher matcher) {
            this.matcher = matcher;
        }

        @Override
        public FileVisitResult preVisitDirectory(Path directory, BasicFileAttributes attributes) {
            // For example, under root ".../Java", "jdk1.7..." is skipped and "jdk1.8..." matches
            // and ends the walk.
            if (matcher.matches(directory)) {
                javaHome = directory;
                return FileVisitResult.TERMINATE;
            }

            if (!rootEntered) {
                rootEntered = true;
                return FileVisitResult.CONTINUE;
            }
            return FileVisitResult.SKIP_SUBTREE;
        }

        public String getJavaHome() {
            if (javaHome == null) {
                return null;
            }

            // Returned as an absolute path string.
            return javaHome.toAbsolutePath().toString();
        }
    }
}
