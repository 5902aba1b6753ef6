package io.toro.integrate.logging;

import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface LoggingConfigurationService {

  /**
   * Line limit used by the no-argument getLogs and getLogsInReverse.
   */
  long DEFAULT_NUMBER_OF_LINES = 500;

  /**
   * @param date
   * @return <code>true</code> if logs are found for the given date
   */
  boolean hasLogs(LocalDate date);

  /**
   * @return the current system logs as <code>String</code>s up to {@link #DEFAULT_NUMBER_OF_LINES} number of lines
   */
  default List<String> getLogs() {
    return getLogs(DEFAULT_NUMBER_OF_LINES);
  }

  /**
   * @param numberOfLines
   * @return the current system logs limited by the given number of lines
   */
  default List<String> getLogs(long numberOfLines) {
    // Starts from the current time, so reading begins with today's log.
    return getLogs(numberOfLines, new Date());
  }

  /**
   * @param numberOfLines
   * @param date
   * @return the list of log lines containing the given number of lines for the given date, ordered by date asc
   */
  List<String> getLogs(long numberOfLines, Date date);

  /**
   * @return the current system logs as <code>String</code>s up to {@link #DEFAULT_NUMBER_OF_LINES} number of lines, sorted by date desc (most recent lines first).
   */
  default List<String> getLogsInReverse() {
    // Most recent lines first, up to the default limit of 500.
    return getLogsInReverse(DEFAULT_NUMBER_OF_LINES);
  }

  /**
   * @param numberOfLines
   * @return the current system logs limited by the given number of lines, sorted by date desc (most recent lines first).
   */
  default List<String> getLogsInReverse(long numberOfLines) {
    return getLogsInReverse(numberOfLines, new Date());
  }

  /**
   * @param numberOfLines
   * @param date
   * @return the list of log lines containing the given number of lines for the given date, ordered by date desc
   *         (most recent lines first).
   */
  List<String> getLogsInReverse(long numberOfLines, Date date);

  /**
   * Dump the current logs to an {@link OutputStream}
   *
   * @param outputStream
   * @throws IOException
   */
  default void writeLogs(OutputStream outputStream) throws IOException {
    // Today's date is taken in the system default time zone.
    writeLogs(outputStream, LocalDate.now());
  }

  /**
   * @param outputStream
   * @param when
   * @throws IOException
   */
  void writeLogs(OutputStream outputStream, LocalDate when) throws IOException;

  /**
   * @param outputStream
   * @param when
   * @param tail
   */
  void writeLogs(OutputStream outputStream, LocalDate when, int tail);

  /**
   * @param outputStream
   * @param when
   * @throws IOException
   */
  default void writeLogs(OutputStream outputStream, Date when) throws IOException {
    // The calendar day comes from the system default zone, so the same instant can map to
    // different days on servers in different zones.
    LocalDate localDate = when.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    writeLogs(outputStream, localDate);
  }

  /**
   * @return a {@link Collection} of {@link Logger}s containing all configured loggers.
   */
  Collection<Logger> getLoggers();

  /**
   * Adds a new log category to the application's log.
   *
   * @param logCategory
   * @return the saved logger
   */
  Logger saveLogger(Logger logCategory);

  /**
   * Removes the given logger from the system's log category list.
   *
   * @param logger
   * @return <code>true</code> if the logger was found
   */
  boolean deleteLogger(String logger);

  /**
   * @return a <code>Collection</code> of {@link String}s containing the available log levels.
   */
  Collection<String> getLoggerLevels();
}
