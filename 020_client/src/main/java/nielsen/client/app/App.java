/*
 * Boots the client: loading this class builds the Spring context from AppConfig and copies the
 * shared JdbcTemplate and AppOptions out of it into static fields, which the services read
 * directly. main then schedules SettingsService to run hourly, and that task starts the other
 * services once the server's settings arrive.
 */
package nielsen.client.app;

import java.util.concurrent.TimeUnit;

import nielsen.client.model.AppOptions;
import nielsen.client.service.SettingsService;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.concurrent.DefaultManagedTaskScheduler;
import org.springframework.scheduling.support.PeriodicTrigger;

public class App {

    private static final Logger LOGGER = LogManager.getLogger(App.class);
    /**
     * Sent as the version parameter in the period and update requests.
     */
    public static final String VERSION = "1.0.0.2";
    /**
     * Static initializers run in textual order, so the context must exist before the two getBean
     * lines below.
     */
    public static final ApplicationContext CTX = new AnnotationConfigApplicationContext(AppConfig.class);
    public static final JdbcTemplate JDBC_TEMPLATE = (JdbcTemplate) CTX.getBean("jdbcTemplate");
    public static final AppOptions APP_OPTIONS = (AppOptions) CTX.getBean("appOptions");


    public static void main(String[] args) {

        LOGGER.log(Level.INFO, "NIELSEN CLIENT STARTED. VERSION: " + VERSION);

        TaskScheduler settingsTask = new DefaultManagedTaskScheduler();
        settingsTask.schedule(new SettingsService(), new PeriodicTrigger(1, TimeUnit.HOURS));

    }
}
