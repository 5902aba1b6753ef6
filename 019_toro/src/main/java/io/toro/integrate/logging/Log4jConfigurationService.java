/*
 * Manages log4j 1.x through its properties file and reads the rolled daily log files of the root
 * logger's file appender. afterPropertiesSet must run first: it checks that the config file exists
 * and records the active log file, which every date lookup builds on. Today's date maps to the
 * active file, and other dates map to that path plus a ".yyyy-MM-dd" suffix. Line reads start at
 * the given day and move on one day at a time until the requested count is met or a day's file is
 * missing. Logger edits re-read the properties file, change keys, rewrite the file and reconfigure
 * log4j from it.
 */
package io.toro.integrate.logging;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.io.ByteStreams;
import com.google.common.io.CharStreams;
import com.google.common.io.LineProcessor;

import io.toro.integrate.core.util.ESBLogger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.ReversedLinesFileReader;
import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;
import org.joda.time.DateTime;
import org.springframework.beans.factory.InitializingBean;

public class Log4jConfigurationService implements LoggingConfigurationService, InitializingBean {

  /**
   * Accepts dot-separated identifiers whose parts start with a letter, "_" or "$". For example,
   * "io.toro.integrate" and "ROOT" match, while "1abc" and "io..toro" do not.
   */
  private static final Pattern PATTERN_LOGGER_NAME = Pattern.compile("([\\p{L}_$][\\p{L}\\p{N}_$]*\\.)*[\\p{L}_$][\\p{L}\\p{N}_$]*");
  private static final ESBLogger LOGGER = new ESBLogger(Log4jConfigurationService.class);
  private static final DateTimeFormatter LOGFILE_SUFFIX_DATE_FORMAT = DateTimeFormatter.ofPattern("'.'yyyy-MM-dd");

  private static final String KEY_ROOT_LOGGER = "log4j.rootLogger";
  @Deprecated
  private static final String PREFIX_LOG_CATEGORY = "log4j.category.";
  private static final String PREFIX_LOG_LOGGER = "log4j.logger.";

  private LogSanitizer logSanitizer;
  private File configurationFile;

  private File logFile;

  @Override
  public void afterPropertiesSet() throws Exception {
    Preconditions.checkState(configurationFile.exists(), "Logging config file '%s' does not exist", configurationFile);

    // in case no sanitizer is provided, we provide one that does nothing
    if (this.logSanitizer == null) {
      this.logSanitizer = s -> s;
    }

    // When the root logger has several file appenders, the last one enumerated becomes logFile.
    final Enumeration<Appender> appenders = LogManager.getRootLogger().getAllAppenders();
    while (appenders.hasMoreElements()) {
      final Appender appender = appenders.nextElement();

      if (appender instanceof FileAppender) {
        final FileAppender fa = FileAppender.class.cast(appender);
        logFile = new File(fa.getFile());
        LOGGER.debug("Found log4j file appender {}", logFile);
      }
    }
    Preconditions.checkState(logFile != null, "No FileAppender found");
  }

  @Override
  public boolean hasLogs(LocalDate date) {
    return getLogFile(date).exists();
  }

  @Override
  public Collection<Logger> getLoggers() {
    final Properties properties = getConfigurationProperties();
    // sorted by logger name
    final Set<Logger> logCategories = new TreeSet<>(Comparator.comparing(Logger::name));

    final Level rootLoggerLevel = LogManager.getRootLogger().getLevel();
    logCategories.add(Logger.create("ROOT", rootLoggerLevel.toString()));

    final Set<String> stringPropertyNames = properties.stringPropertyNames();
    for (String stringPropertyName : stringPropertyNames) {
      // The whole property value is used as the level string, so anything after a comma in it is
      // kept as-is.
      String level = (String) properties.get(stringPropertyName);

      // new versions use "log4j.logger.", hence using two if-branches
      if (stringPropertyName.startsWith(PREFIX_LOG_CATEGORY)) {
        String category = stringPropertyName.substring(PREFIX_LOG_CATEGORY.length());
        logCategories.add(Logger.create(category, level));

      } else if (stringPropertyName.startsWith(PREFIX_LOG_LOGGER)) {
        String category = stringPropertyName.substring(PREFIX_LOG_LOGGER.length());
        logCategories.add(Logger.create(category, level));
      }
    }
    return logCategories;
  }

  @Override
  public List<String> getLogs(long numberOfLines, Date date) {
    // A negative count gives an empty immutable list. A count of zero gives an empty list, because
    // the line processor refuses the first line.
    if (numberOfLines < 0) {
      return ImmutableList.of();
    }

    final List<String> logs = new LinkedList<>();
    crawlLogs(logs, 0, numberOfLines, date, false);
    return logs;
  }

  @Override
  public List<String> getLogsInReverse(long numberOfLines, Date date) {
    if (numberOfLines < 0) {
      return ImmutableList.of();
    }

    final List<String> logs = new LinkedList<>();
    crawlLogs(logs, 0, numberOfLines, date, true);
    return logs;
  }

  @Override
  public void writeLogs(OutputStream outputStream, LocalDate when) throws IOException {
    final File logFileToUse = getLogFile(when);

    if (!logFileToUse.exists()) {
      return;
    }

    try (InputStream is = new BufferedInputStream(Files.newInputStream(logFileToUse.toPath()))) {
      ByteStreams.copy(is, outputStream);
    }
  }

  @Override
  public void writeLogs(OutputStream outputStream, LocalDate when, int tail) {
    File logFileToUse = getLogFile(when);
    ReversedLinesFileReader reader = null;
    try {
      int counter = 0;
      String line;
      if (logFileToUse.exists()) {
        reader = new ReversedLinesFileReader(logFileToUse, StandardCharsets.UTF_8);
        // Lines come out last-first for this file, each followed by a newline, until tail lines
        // are written or the file runs out.
        while ((line = reader.readLine()) != null && counter < tail) {
          outputStream.write(line.getBytes(StandardCharsets.UTF_8));
          outputStream.write("\n".getBytes());
          counter++;
        }
      }
      // The shortfall is taken from the next day's file. For example, tail 100 with only 40 lines
      // here writes 40, then asks the next day for 60. Recursion ends when a day's file is
      // missing.
      if (counter < tail && logFileToUse.exists()) {
        writeLogs(outputStream, when.plusDays(1), tail - counter);
      }
    } catch (IOException e) {
      LOGGER.warn("Failed to read log file '{}'. Reason: {}", logFileToUse, e);
    } finally {
      if (reader != null) {
        IOUtils.closeQuietly(reader);
      }
    }
  }

  /**
   * counter is the number of lines already collected by earlier days and lines is the overall
   * limit. For example, a limit of 500 with 300 lines from the first day continues the next day
   * with counter 300, and that day contributes at most 200.
   */
  protected void crawlLogs(List<String> logs, long counter, long lines, Date startFrom, boolean reverse) {
    File logFileToUse = getLogFile(startFrom);

    // A missing file for this day ends the whole crawl, so later days are not read either.
    if (!logFileToUse.exists()) {
      return;
    }

    Readable readable = null;
    try {
      if (reverse) {
        readable = new ReadableReversedLinesFileReader(logFileToUse, StandardCharsets.UTF_8);
      } else {
        readable = new BufferedReader(new FileReader(logFileToUse));
      }

      final List<String> crawled = CharStreams.readLines(readable, new LogLinesProcessor(counter, lines));
      logs.addAll(crawled);
      counter += crawled.size();

    } catch (IOException ex) {
      LOGGER.warn("Failed to read log file '{}'. Reason: {}", logFileToUse, ex);
    } finally {
      IOUtils.closeQuietly((Closeable) readable);
    }

    // After a read failure the counter is unchanged, so the crawl still moves on to the next day.
    if (counter < lines) {
      final DateTime dateTime = new DateTime(startFrom);
      crawlLogs(logs, counter, lines, dateTime.plusDays(1).toDate(), reverse);
    }
  }

  private File getLogFile(Date date) {
    // A null date is rejected with IllegalArgumentException. The conversion uses the system zone,
    // the same zone LocalDate.now() uses in the overload.
    Preconditions.checkArgument(date != null, "Date can't be null");

    final LocalDate localDate = date.toInstant()
        .atZone(ZoneId.systemDefault())
        .toLocalDate();

    return getLogFile(localDate);
  }

  private File getLogFile(LocalDate date) {
    final boolean isToday = date.isEqual(LocalDate.now());

    final File logFileToUse;
    if (isToday) {
      logFileToUse = logFile;
    } else {
      final String dateSuffix = LOGFILE_SUFFIX_DATE_FORMAT.format(date);
      // The suffix is appended to the absolute path, so "app.log" becomes
      // "<dir>/app.log.yyyy-MM-dd" for that date.
      logFileToUse = new File(logFile.getAbsolutePath().concat(dateSuffix));
    }

    return logFileToUse;
  }

  public File getConfigurationFile() {
    return configurationFile;
  }

  public void setConfigurationFile(File configurationFile) {
    this.configurationFile = configurationFile;
  }

  public void setLogSanitizer(LogSanitizer logSanitizer) {
    this.logSanitizer = logSanitizer;
  }

  @Override
  public Logger saveLogger(Logger logCategory) {
    if (logCategory == null) {
      return logCategory;
    }

    // check log category first
    checkLogCategory(logCategory);
    String category = logCategory.name();

    // The root key holds the level followed by the named root appenders, so "INFO" with appenders
    // A and B is stored as "INFO, A, B" under log4j.rootLogger. This keeps the appenders attached
    // after the reload.
    if ("ROOT".equals(category)) {
      String rootLoggerVal = logCategory.level();
      final Enumeration<Appender> logAppenders = LogManager.getRootLogger().getAllAppenders();
      while (logAppenders.hasMoreElements()) {
        final Appender logAppender = logAppenders.nextElement();
        if (logAppender.getName() != null) {
          rootLoggerVal = rootLoggerVal.concat(", ").concat(logAppender.getName());
        }
      }

      category = KEY_ROOT_LOGGER;
      logCategory = Logger.create(logCategory.name(), rootLoggerVal);
    } else if (!category.startsWith(PREFIX_LOG_LOGGER)) {
      category = PREFIX_LOG_LOGGER.concat(category);
    }

    Properties props = null;
    if (!Strings.isNullOrEmpty(category)) {
      props = getConfigurationProperties();
      props.put(category, logCategory.level());

      // Any deprecated "log4j.category." key for the same name is dropped, so the logger is not
      // configured under two keys.
      final String oldKey = PREFIX_LOG_CATEGORY.concat(logCategory.name());
      if (props.containsKey(oldKey)) {
        props.remove(oldKey);
      }
    }
    saveAndReload(props);
    return logCategory;
  }

  @Override
  public boolean deleteLogger(String logger) {

    if (logger == null) {
      return false;
    }

    String category = logger;

    // Both spellings of the root logger are refused, because removing it would leave log4j with no
    // root configuration.
    if ("ROOT".equals(category) || "rootLogger".equals(category)) {
      LOGGER.debug("Can't delete root logger");
      return false;
    }

    boolean found = false;
    final Properties props = getConfigurationProperties();

    final String oldKey = PREFIX_LOG_CATEGORY.concat(logger);
    if (props.containsKey(oldKey)) {
      props.remove(oldKey);
      found = true;
    }

    final String newKey = PREFIX_LOG_LOGGER.concat(logger);
    if (props.containsKey(newKey)) {
      props.remove(newKey);
      found = true;
    }

    // The file is rewritten and log4j reloaded even when no key was found.
    saveAndReload(props);
    return found;
  }

  @Override
  public Collection<String> getLoggerLevels() {
    // Levels are listed from least to most verbose.
    return ImmutableList.<String>builder()
        .add("OFF")
        .add("FATAL")
        .add("ERROR")
        .add("WARN")
        .add("INFO")
        .add("DEBUG")
        .add("TRACE")
        .add("ALL")
        .build();
  }

  /**
   * The file is re-read on every call, so changes made outside this class are picked up.
   */
  protected Properties getConfigurationProperties() {
    final Properties properties = new Properties();
    try (FileInputStream fis = new FileInputStream(getConfigurationFile())) {
      properties.load(fis);

    } catch (IOException ex) {
      // A read failure is raised as an unchecked exception.
      LOGGER.error("Couldn't read configuration file '{}'. Reason: ", getConfigurationFile(), ex);
      throw new UncheckedIOException(ex);
    }
    return properties;
  }

  protected void saveAndReload(Properties properties) {
    if (properties == null) {
      return;
    }

    // store writes the whole properties set back, so comments and key order from the original file
    // are not kept.
    try (FileOutputStream fos = new FileOutputStream(getConfigurationFile())) {
      properties.store(fos, null);

      // for the changes to take effect
      LogManager.resetConfiguration();
      PropertyConfigurator.configure(configurationFile.getAbsolutePath());
    } catch (IOException ex) {
      LOGGER.error("Can't update log file '{}'. Reason: {}", getConfigurationFile(), ex);
      throw new UncheckedIOException(ex);
    }
  }

  /**
   * Validates user input of the logger category name.
   */
  protected void checkLogCategory(Logger logCategory) {
    if (logCategory == null) {
      return;
    }

    final String category = logCategory.name();
    final boolean hasValidLoggerName = PATTERN_LOGGER_NAME.matcher(category).matches();

    Preconditions.checkArgument(hasValidLoggerName, "Logger name must follow Java package naming standard (e.g.: io.toro.integrate)");
  }

  /**
   * Collects up to maxCount minus currentCount lines, passing each one through the sanitizer.
   * Returning false from processLine stops the read of the current file.
   */
  private class LogLinesProcessor implements LineProcessor<List<String>> {
    private final List<String> logs = new ArrayList<>();
    private final long maxCount;
    private final long currentCount;
    private long iteration;

    private LogLinesProcessor(long currentCount, long maxCount) {
      this.currentCount = currentCount;
      this.maxCount = maxCount;

      // This holds because crawlLogs starts at 0 with a non-negative limit and recurses only while
      // counter is below lines.
      Preconditions.checkArgument(currentCount <= maxCount, "expecting current %s <= max %s", currentCount, maxCount);
    }

    @Override
    public boolean processLine(String line) throws IOException {
      // For example, with currentCount 300 and maxCount 500, lines are accepted while iteration is
      // below 200.
      if (currentCount + iteration >= maxCount) {
        return false;
      }
      iteration++;
      return logs.add(logSanitizer.sanitize(line));
    }

    @Override
    public List<String> getResult() {
      return logs;
    }
  }

  /**
   * Adapts the reversed-line reader to Readable so CharStreams.readLines can drive it. Each line
   * is handed out with no newline, and the -1 that follows marks where the line ends.
   */
  private class ReadableReversedLinesFileReader extends ReversedLinesFileReader implements Readable {
    private boolean lineWasRead;
    private String pending;

    public ReadableReversedLinesFileReader(File file, Charset charset) throws IOException {
      super(file, charset);
      this.lineWasRead = false;
    }

    // hands out one line, over as many reads as the buffer needs, followed by an end-of-input marker so each line is reported separately
    @Override
    public int read(CharBuffer cb) throws IOException {
      if (lineWasRead) {
        lineWasRead = false;
        return -1;
      }
      // A leftover tail from a line that overflowed the buffer is served before a new line is
      // read.
      final String s = pending != null ? pending : readLine();
      pending = null;
      // Splits a line larger than the buffer's free space. For example, with room for 8 chars and
      // a 20-char line, 8 are written now and 12 are kept pending for the next read.
      if (s != null && s.length() > cb.remaining()) {
        final int n = cb.remaining();
        cb.put(s, 0, n);
        pending = s.substring(n);
        return n;
      }
      lineWasRead = true;
      if (s != null) {
        cb.put(s);
      }
      // When the file is exhausted, s is null and -1 is returned, which ends the line reading.
      return s != null ? s.length() : -1;
    }
  }
}
