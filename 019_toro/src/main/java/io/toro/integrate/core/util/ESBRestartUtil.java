package io.toro.integrate.core.util;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * Restarts the server: starts a new JVM with the same options, class path and main class, marked
 * as a restart, and ends this one.
 */
public final class ESBRestartUtil {

    public static final String RESTARTING_PROPERTY = "toroesb.restarting";

    private ESBRestartUtil() {
    }

    /** True in a JVM started by {@link #restartApplication(Runnable)}. */
    public static boolean isRestarting() {
        return Boolean.getBoolean(RESTARTING_PROPERTY);
    }

    /**
     * @param beforeRestart run before the new JVM is started, may be null
     */
    public static void restartApplication(Runnable beforeRestart) throws IOException {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        List<String> command = new ArrayList<>();
        command.add(java);
        for (String argument : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
            if (!argument.startsWith("-D" + RESTARTING_PROPERTY)) {
                command.add(argument);
            }
        }
        command.add("-D" + RESTARTING_PROPERTY + "=true");
        command.add("-cp");
        command.add(ManagementFactory.getRuntimeMXBean().getClassPath());
        String mainCommand = System.getProperty("sun.java.command");
        if (mainCommand == null || mainCommand.trim().isEmpty()) {
            throw new IOException("Unable to determine the main class of this server");
        }
        String[] parts = mainCommand.trim().split(" ");
        if (parts[0].endsWith(".jar")) {
            command.add("-jar");
        }
        for (String part : parts) {
            command.add(part);
        }
        if (beforeRestart != null) {
            beforeRestart.run();
        }
        new ProcessBuilder(command).inheritIO().start();
        System.exit(0);
    }
}
