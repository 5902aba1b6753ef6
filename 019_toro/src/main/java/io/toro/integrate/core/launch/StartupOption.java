/*
 * Holds the choices offered when a possible duplicate instance is found at startup, each choice
 * carrying a number and a doAction behaviour. fromChoice maps a number to a constant. Three of the
 * four constants call remoteShutdown, which asks the process on the local shutdown port to stop
 * and then waits for the HTTP port to become free. Any failure there ends the JVM with an error
 * code.
 */
package io.toro.integrate.core.launch;

import com.google.common.util.concurrent.Uninterruptibles;

import io.toro.integrate.common.net.PortAvailablePredicate;
import io.toro.integrate.core.launch.shutdown.Shutdown;
import io.toro.integrate.core.launch.shutdown.UnexpectedReplyException;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.PropertiesManager;
import io.toro.integrate.util.Predicates2;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

public enum StartupOption
{
    TERMINATE_ALL(0)
    {
        @Override
        public void doAction()
        {
            // This line is reached only when remoteShutdown returned normally, because every
            // failure inside it already exits with an error code.
            remoteShutdown(false);
            System.exit(0);
        }

        @Override
        public String toString()
        {
            return "Terminate All Instances";
        }
    },
    CONTINUE(1)
    {
        @Override
        public void doAction()
        {
            // Unlike TERMINATE_ALL, this does not exit, so after the shutdown the caller goes on
            // starting this instance.
            remoteShutdown(false);
        }

        @Override
        public String toString()
        {
            return "Continue Startup";
        }
    },
    EXIT(2)
    {
        @Override
        public void doAction()
        {
            // Ends without any remote shutdown.
            System.exit(ErrorCode.PORT_ALREADY_TAKEN);
        }

        @Override
        public String toString()
        {
            return "Exit";
        }
    },
    TERMINATE_ALL_AND_WAIT(3)
    {
        @Override
        public void doAction()
        {
            remoteShutdown(true);
            System.exit(0);
        }

        @Override
        public String toString()
        {
            return "Terminate All Instances and Wait";
        }
    };

    private static final ESBLogger logger = new ESBLogger(StartupOption.class);
    private static final long WAIT = 5000L; // 5 seconds
    /**
     * Read once when the enum class loads; it is 8081 when the property is unset.
     */
    private static final int shutdownPort = Integer.parseInt(PropertiesManager.getProperty("shutdown.port", "8081"));
    private static final String host = "localhost";

    private final int choice;

    StartupOption(int choice)
    {
        this.choice = choice;
    }

    /**
     * Returns the constant with a matching number; for example, 3 gives TERMINATE_ALL_AND_WAIT,
     * and any unknown number such as -1 or 7 gives EXIT.
     */
    public static StartupOption fromChoice(int choice)
    {
        for (StartupOption option : StartupOption.values()) {
            if (choice == option.choice) {
                return option;
            }
        }
        return EXIT;
    }

    public abstract void doAction();

    private static void remoteShutdown(boolean wait)
    {
        logger.info("Trying to close a possible duplicate instance of Example Server.");
        Shutdown shutdownRequest = new Shutdown(host);
        try {
            shutdownRequest.perform(shutdownPort, wait);
            logger.info("Remote shutdown accepted. Waiting for duplicate instance to close. This will take a minute");
            Integer httpPort = Integer.parseInt(PropertiesManager.getProperty("http.port"));
            // The port check is wrapped by Predicates2.retry with the arguments 60 and 5 seconds;
            // a false result means the HTTP port stayed taken.
            Predicate<Integer> portAvailable = Predicates2.retry(new PortAvailablePredicate(host), 60, 5, TimeUnit.SECONDS);
            if (!portAvailable.test(httpPort)) {
                // This is thrown inside the try, so the catch below turns it into the
                // PORT_UNAVAILABLE exit code.
                throw new IllegalStateException(String.format("Failed to connect to socket %s:%s", host, httpPort));
            }
        } catch (Exception e) {
            logger.info("Configured shutdown port did not reply or did not send the expected reply. " +
                    "Failed to send remote shutdown request.");
            // Every failure pauses for WAIT, which is 5 seconds, before the process exits.
            Uninterruptibles.sleepUninterruptibly(WAIT, TimeUnit.MILLISECONDS);
            if (e instanceof IllegalStateException) {
                System.exit(ErrorCode.PORT_UNAVAILABLE);
            } else if (e instanceof UnexpectedReplyException) {
                System.exit(ErrorCode.UNEXPECTED_REPLY);
            } else {
                // Any other exception ends here, for example a NumberFormatException when
                // http.port is not a number.
                System.exit(ErrorCode.APPLICATION_ERROR);
            }
        }
    }
}
