package nielsen.client.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ExecuteProcess {

    private static final Logger LOGGER = LogManager.getLogger(ExecuteProcess.class);

    /**
     * Starts the command with its arguments; when wait is true, waits for it and returns its exit code.
     * Returns 0 for a process not waited for, -1 when it could not be run.
     */
    public int executeProcess(boolean wait, String command, String... args) {
        List<String> commandLine = new ArrayList<>();
        commandLine.add(command);
        commandLine.addAll(Arrays.asList(args));
        try {
            Process process = new ProcessBuilder(commandLine).inheritIO().start();
            return wait ? process.waitFor() : 0;
        } catch (IOException e) {
            LOGGER.error("Cannot run " + commandLine + ": " + e);
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
