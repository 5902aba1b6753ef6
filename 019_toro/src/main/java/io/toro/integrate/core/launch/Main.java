/*
 * Boots the server and blocks until it is told to stop. Startup resolves a home directory, loads
 * logging and configuration, and checks that the JVM runs the expected Java agent jar, whose MD5
 * must match a fixed digest. A launch strategy, chosen by whether the graphics environment is
 * headless, checks ports before startup and closes the splash screen afterwards. In between, start
 * installs a context class loader, checks JNDI, builds a Spring root context, starts the web and
 * package managers and begins indexing in the background. The main thread then waits on the shared
 * Shutter; a "stop" argument instead signals a running instance through Shutter.shutdown.
 */
package io.toro.integrate.core.launch;

import com.google.api.client.util.Strings;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;
import com.toro.licensing.LicenseManagerProperties;
import com.toro.licensing.provider.Product;
import com.toro.licensing.provider.ToroPublicKeyPasswordProvider;

import io.toro.integrate.aspect.annotation.ToroInterceptor;
import io.toro.integrate.aspect.interceptor.license.impl.LicenseMaximumUpTimeInterceptor;
import io.toro.integrate.core.classloader.ESBClassLoader;
import io.toro.integrate.core.esbpackage.event.PackageEventPublisher;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.manager.impl.CorePackageHolder;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.jndi.ToroESBSpringInitialBeanFactory;
import io.toro.integrate.core.util.Build;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.ESBRestartUtil;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.core.util.PropertiesManager;
import io.toro.integrate.core.web.service.WebManager;
import io.toro.integrate.searchengine.ide.listener.SearchEnginePackageListener;
import io.toro.integrate.searchengine.runner.IntegrateIndexer;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.CodeSource;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.time.DurationFormatUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.log4j.PropertyConfigurator;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * Main startup class.
 */
public final class Main extends TimerTask {

    private static final ESBLogger logger = new ESBLogger(Main.class);
  /**
   * Read once; it decides whether findHomeFromCodeSource strips leading slashes from the decoded
   * path.
   */
  private static final boolean IS_WINDOWS = SystemUtils.IS_OS_WINDOWS;
  /**
   * Epoch milliseconds recorded after afterStart returns. It stays 0 until then, and the shutdown
   * hook uses that 0 to skip logging the uptime.
   */
  private static long startupSystemTime = 0;
  /**
   * Created in start, awaited at the end of start and closed by the shutdown hook only when it is
   * non-null.
   */
  private static Shutter shutter;
  private final LaunchType launchType;
  private ConfigurableApplicationContext mainContext;

  /**
   * start calls beforeStart after properties and the Shutter are ready but before any class loader
   * or context is built. It calls afterStart once the web and package managers are running.
   */
  private interface LaunchType {

    void beforeStart();

    void afterStart();

    /**
     * Launches Integrate in headless mode. No GUI services to be loaded, so the app will be shutdown immediately if there
     * are any unavailable ports.
     */
    enum Headless implements LaunchType {
      INSTANCE;

      @Override
      public void beforeStart() {
        // With no user to ask, any unavailable port ends the process with PORT_ALREADY_TAKEN
        // before anything else starts.
        List<String> ports = SocketCheck.determineUnavailablePorts();
        if (!ports.isEmpty()) {
          logger.error("Ports {} are unavailable", ports);
          System.exit(ErrorCode.PORT_ALREADY_TAKEN);
        }
      }

      @Override
      public void afterStart() {
      }
    }

    /**
     * Launches Integrate in GUI mode, enabling GUI services like the splash screen.
     */
    enum Gui implements LaunchType {
      INSTANCE;

      private SplashScreen splashScreen;

      @Override
      public void beforeStart() {
        // Set before any AWT window is created, so that on macOS the process runs as a UI element
        // without a Dock icon.
        System.setProperty("apple.awt.UIElement", "true");
        splashScreen = new SplashScreen();
        splashScreen.showSplashScreen();

        List<String> ports = SocketCheck.determineUnavailablePorts();
        // While a restart is in progress the port result is ignored and startup goes on without a
        // prompt.
        if (!ESBRestartUtil.isRestarting() && !ports.isEmpty()) {
          // The always-on-top owner frame keeps the dialog in front of other windows. It is
          // disposed only after the chosen action has run.
          JFrame frame = new JFrame();
          frame.setAlwaysOnTop(true);
          int choice = JOptionPane.showOptionDialog(
              frame,
              "Failed to start TORO Integrate because of unavailable port(s): "
                  + StringUtils.join(ports, ", ") + ".\nWhat would you like to do?",
              "TORO Integrate",
              JOptionPane.DEFAULT_OPTION,
              JOptionPane.ERROR_MESSAGE,
              null,
              StartupOption.values(),
              StartupOption.EXIT
          );
          // showOptionDialog returns the index of the chosen StartupOption, or -1 if the dialog is
          // closed; fromChoice maps that value to an action.
          StartupOption.fromChoice(choice).doAction();
          frame.dispose();
        }
      }

      @Override
      public void afterStart() {
        if (splashScreen != null) {
          // The close is queued on the Swing event thread, but the homepage check below runs at
          // once on the calling thread.
          SwingUtilities.invokeLater(() -> {
            splashScreen.close();
          });
          if (!ESBRestartUtil.isRestarting() && splashScreen.shouldNavigateHomepage()) {
            splashScreen.navigateHomepage();
          }
        }
      }
    }
  }


  /**
   * Agent verification runs first. A missing or altered agent throws IllegalStateException, which
   * main turns into an APPLICATION_ERROR exit before any license or startup work.
   */
  private Main(LaunchType launchType) {
    ensureAgentIsRunning();

    //have some license initialization here!
    new LicenseManagerProperties.Builder()
        .product(new Product("integrate", Build.getVersion()))
        .licensePasswordProvider(new ToroPublicKeyPasswordProvider("LICENSE_PASSWORD_PLACEHOLDER"))
        .build();

    this.launchType = launchType;
  }

  /**
   * A first argument of "stop" shuts down a running instance, and a second argument of "--wait"
   * sets the wait flag; any other input launches the server. Any exception is printed and ends the
   * process with APPLICATION_ERROR.
   */
  public static void main(String[] args) {
    try {
      if (args != null && args.length > 0 && "stop".equals(args[0])) {
        shutdown(args.length > 1 && "--wait".equals(args[1]));
      } else {
        LaunchType launchType;
        // GUI mode is used whenever AWT reports that a display, keyboard and mouse are available.
        if (GraphicsEnvironment.isHeadless()) {
          launchType = LaunchType.Headless.INSTANCE;
        } else {
          launchType = LaunchType.Gui.INSTANCE;
        }
        new Main(launchType).start();
      }
    } catch (Exception ex) {
      ex.printStackTrace(System.err);
      System.exit(ErrorCode.APPLICATION_ERROR);
    }
  }

  private void start() throws Exception {
    Path home = findHome();
    initialiseProperties(home);

    // One Shutter is shared by the final await and by the shutdown hook that closes it.
    shutter = new Shutter();
    CorePackageHolder.initialize();

    launchType.beforeStart();

    long start = System.currentTimeMillis();

    logger.info("*** TORO Integrate " + Build.getVersion() + " Starting ***");
    logger.info("Using home: " + home);

    // Installed as the context loader before JNDI and the Spring context are created, so both load
    // classes through it.
    ESBClassLoader esbClassLoader = new ESBClassLoader(getClass().getClassLoader());
    Thread.currentThread().setContextClassLoader(esbClassLoader);

    initialiseJNDI();
    initialiseRootContext(home);
    logger.info("Starting web manager");
    WebManager wm = (WebManager) mainContext.getBean("webManager");
    wm.start();
    logger.info("Web manager started");
    logger.info("Starting package manager");
    PackageManager pm = (PackageManager) mainContext.getBean("packageManager");
    PackageEventPublisher eventPublisher = mainContext.getBean(
        PackageEventPublisher.class);
    // The class loader must learn of the package manager and event publisher before pm.init loads
    // any packages.
    esbClassLoader.initialised(pm, eventPublisher);
    pm.init();
    logger.info("Package manager started");

    IntegrateIndexer indexer = mainContext.getBean(IntegrateIndexer.class);
    logger.info("Initiating indexing jobs...");
    // Indexing runs in the background. The callback ignores both the result and the error, so the
    // search listener is enabled whether indexing succeeded or failed.
    indexer.index(false).whenComplete((result, error) -> {
          SearchEnginePackageListener searchEnginePackageListener = mainContext
              .getBean(SearchEnginePackageListener.class);
          searchEnginePackageListener.setEnabled(true);
        }
    );

    // For example, 75250 ms formats as "01m:15s:250ms".
    logger.info("Startup completed in " +
        DurationFormatUtils.formatDuration(System.currentTimeMillis() - start,
            "mm'm':ss's':SSS'ms'"));
    // Only ports from 80 to 65535 are reported. For example, an HTTP port of 0 with an HTTPS port
    // of 8443 logs only the HTTPS line.
    if (wm.getHttpPort() >= 80 && wm.getHttpPort() <= 65535 && wm.getHttpsPort() >= 80 && wm
        .getHttpsPort() <= 65535) {
      logger.info("**** TORO Integrate awaiting requests, console available on port " + wm.getHttpPort() + " and https port " + wm
          .getHttpsPort()
          + " ****");
    } else if (wm.getHttpsPort() >= 80 && wm.getHttpsPort() <= 65535) {
      logger.info(
          "**** TORO Integrate awaiting requests, console available on https port " + wm.getHttpsPort() + " ****");
    } else if (wm.getHttpPort() >= 80 && wm.getHttpPort() <= 65535) {
      logger.info("**** TORO Integrate awaiting requests, console available on port " + wm.getHttpPort() + " ****");
    } else {
      logger.info("**** TORO Integrate awaiting requests, console not available ****");
    }

    launchType.afterStart();

    // Set only after afterStart, so getStartupSystemTime returns 0 for the whole of startup.
    Main.startupSystemTime = System.currentTimeMillis();

    //set up timer to calculate uptime and check its compliance
    Timer timer = new Timer("uptime-monitor");
    // This instance is the timer task. Its run is called every 1000 ms, starting at once, on the
    // "uptime-monitor" thread.
    timer.schedule(this, 0, 1000);

    //block until shutdown is initiated
    if (shutter.await()) {
      logger.info("**** Received shutdown command ****");
    }

    // Exiting starts the shutdown hook registered in initialiseRootContext, whatever await
    // returned.
    System.exit(0);
  }

  public static long getStartupSystemTime() {
    return startupSystemTime;
  }

  /**
   * Before startup completes, the value is 0, so this returns the epoch instant in the system time
   * zone.
   */
  public static LocalDateTime getStartupSystemTimeObj() {
    return LocalDateTime.ofInstant(Instant.ofEpochMilli(getStartupSystemTime()), ZoneId.systemDefault());
  }

  /**
   * Log4j is configured from home/conf/log4j.properties first. If PropertiesManager fails to
   * initialise, the process exits with APPLICATION_ERROR.
   */
  private static void initialiseProperties(Path home) throws IOException {
    Path log4jConfigFile = home.resolve("conf").resolve("log4j.properties");
    PropertyConfigurator
        .configure(log4jConfigFile.toString());
    if (!PropertiesManager.initialise()) {
      System.err.println("Error loading configuration, TORO Integrate shutting down...");
      System.exit(ErrorCode.APPLICATION_ERROR);
    }
  }

  /**
   * Resolves the home directory and loads properties the same way startup does, then hands the
   * wait flag to Shutter.shutdown.
   */
  public static void shutdown(boolean wait) throws IOException {
    Path home = findHome();
    initialiseProperties(home);
    Shutter.shutdown(wait);
  }

  private void initialiseJNDI() throws NamingException, ToroException {
    logger.infoIfEnabled("Creating JNDI Context");
    // If the transaction manager lookup fails, a NamingException propagates out of start, and main
    // exits with APPLICATION_ERROR.
    InitialContext ic = new InitialContext();
    ic.lookup("java:comp/TransactionManager");
    logger.infoIfEnabled("JNDI Context Created");
  }

  private void initialiseRootContext(Path home) {
    List<String> contextFiles = new LinkedList<>();
    // The only context file is core/root-context.xml under the home directory. Its parent context
    // comes from ToroESBSpringInitialBeanFactory.
    contextFiles.add(File.separator + home.resolve("core").resolve("root-context.xml")
        .toString());
    logger.info("Creating root context");
    mainContext = new FileSystemXmlApplicationContext(contextFiles.toArray(new String[0]),
        ToroESBSpringInitialBeanFactory.getContext());
    mainContext.start();
    // The hook destroys the package manager, then closes the root context, the JNDI context and
    // the parent context, logs the uptime and closes the Shutter. Only the first three steps are
    // each wrapped in a try block, so a failure in one of them does not stop the later steps.
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      PackageManager packageManager = (PackageManager) mainContext
          .getBean("packageManager");
      try {
        packageManager.destroy();
      } catch (Exception e) {
        e.printStackTrace();
      }
      try
      {
        mainContext.close();
      }
      catch(Throwable ex)
      {
        ex.printStackTrace();
      }
      try {
        new InitialContext().close();
      } catch (NamingException ignore) {
      }

      ToroESBSpringInitialBeanFactory.getContext().close();

      if (startupSystemTime > 0) {
        // For example, an uptime of 90061000 ms formats as "1 day(s) 01h:01m:01s".
        String finalDuration = DurationFormatUtils.formatDuration(
            System.currentTimeMillis() - startupSystemTime, "d' day(s)' HH'h':mm'm':ss's'");
        logger.info("Uptime: " + finalDuration);
      }
      if (shutter != null) {
        shutter.close();
      }
      logger.info("TORO Integrate has been successfully shutdown\n\n\n\n\n");
    }));
    logger.info("Root context created");
  }

  /**
   * Uptime check, carried out by the license interceptor woven around this method.
   */
  @Override
  @ToroInterceptor(interceptor = LicenseMaximumUpTimeInterceptor.class)
  public void run() {

  }
  
  /**
   * The system property wins. Otherwise the code-source location is used, with the working
   * directory as a fallback when it lacks conf/log4j.properties. Only a path found this second way
   * is written back to toroesb.home, with a trailing separator.
   */
  private static Path findHome() {
    Path loc = findHomeFromSystemProperty();
    if (loc != null) {
      return loc;
    }
    Path home = findHomeFromCodeSource();
    if (!Files.exists(home.resolve("conf").resolve("log4j.properties"))) {
      home = Paths.get(System.getProperty("user.dir"));
    }
    System.setProperty("toroesb.home", home.toString() + File.separator);
    return home;
  }

  @VisibleForTesting
  static Path findHomeFromSystemProperty() {
    // A configured home is returned even when its log4j file is missing; in that case only a
    // warning is printed.
    if (!Strings.isNullOrEmpty(ESBUtils.getHome())) {
      if (!Files.exists(ESBUtils.getHomePath().resolve("conf").resolve("log4j.properties"))) {
        System.err.println("log4j file not found in toroesb.home/conf . TORO Integrate not configured properly!");
      }
      return ESBUtils.getHomePath();
    } else {
      return null;
    }
  }

  @VisibleForTesting
  static Path findHomeFromCodeSource() {
    String loc = Main.class.getProtectionDomain().getCodeSource().getLocation().toString();
    // A location that is not a jar, such as a class directory, keeps its full path and loses only
    // its scheme prefix below.
    if (!loc.endsWith(".jar")) {
      System.err.println("Running in an extracted jar, resources may not be found");
    } else {
      // Drops the jar name and then its directory. For example, "file:/opt/app/lib/core.jar"
      // becomes "file:/opt/app/lib", then "file:/opt/app/", and the line after next cuts it to
      // "/opt/app/".
      loc = loc.substring(0, loc.lastIndexOf("/"));
      loc = loc.substring(0, loc.lastIndexOf("/") + 1);
    }
    loc = loc.substring(loc.indexOf(':') + 1);
    try {
      // Decodes escapes such as %20 into characters. URLDecoder also turns "+" into a space.
      loc = URLDecoder.decode(loc, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
    // On Windows, "/C:/app/" becomes "C:/app/", because Paths.get rejects a leading slash before a
    // drive letter.
    if (IS_WINDOWS) {
      while (loc.startsWith("/")) {
        loc = loc.substring(1);
      }
    }
    return Paths.get(loc);
  }

  /**
   * Takes the first -javaagent argument and normalises its path. It then requires the jar that
   * loaded the agent class to be that same path, and the jar's MD5 to equal the constant. With no
   * -javaagent argument, agentJar stays null and the equality check fails. A missing agent class
   * or a bad location URI is reported as IllegalStateException.
   */
  private static void ensureAgentIsRunning() {
    try {
      RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();
      List<String> args = runtimeMXBean.getInputArguments();
      Path agentJar = null;
      for (String arg : args) {
        String prefix = "-javaagent:";
        if (arg.startsWith(prefix)) {
          String path = arg.substring(prefix.length());
          agentJar = Paths.get(path).toAbsolutePath().normalize();
          break;
        }
      }

      Class<?> ctClass = Class.forName("io.toro.extension.saas.Agent");
      CodeSource source = ctClass.getProtectionDomain().getCodeSource();
      Path path = Paths.get(source.getLocation().toURI()).toAbsolutePath().normalize();

      Preconditions
          .checkState(path.equals(agentJar),
              "Please load the agent provided by TORO. Loaded agent was from '%s', instead of '%s ", path, agentJar);

      String message = "Hash no longer matches. Please use an unmodified agent provided by TORO.";

      try {
        // The whole jar file is hashed. HashCode.toString yields lowercase hex, which is compared
        // with the MD5 constant.
        HashCode hash = com.google.common.io.Files.asByteSource(path.toFile()).hash(Hashing.md5());
        Preconditions.checkState(MD5.equals(hash.toString()), message);
      } catch (IOException e) {
        String exMessage = "Unrecognized agent source: " + path + ". Please use TORO provided agent to ensure that the application works ok.";
        logger.error(exMessage);
        throw new IllegalStateException(exMessage);
      }
    } catch (ClassNotFoundException | URISyntaxException e) {
      String exMessage = "Provided agent not detected. Please specify '-javaagent:path/to/security-agent.jar' to ensure that application works ok.";
      logger.error(exMessage);
      throw new IllegalStateException(exMessage);
    }
  }

  /**
   * Expected lowercase hex MD5 of the agent jar, read by ensureAgentIsRunning from the
   * constructor.
   */
  private static final String MD5 = "3159a05f16db015bc579b46116a7504d";
}
