/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.helper.time;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

/** Formatting, parsing and differences of java.time dates. */
public class HmeLocalDateHelper {

    private static final DateTimeFormatter DateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter Date = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter NoSplit = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** Read formats of a date and time, tried in turn (one-digit fields allowed). */
    private static final DateTimeFormatter[] ReadDateTime = {
            DateTimeFormatter.ofPattern("yyyy-M-d H:m:s"),
            DateTimeFormatter.ofPattern("yyyy-M-d H:m"),
            DateTimeFormatter.ISO_LOCAL_DATE_TIME };
    private static final DateTimeFormatter ReadDate = DateTimeFormatter.ofPattern("yyyy-M-d");

    /** yyyy-MM-dd HH:mm:ss, or null for null. */
    public static String format(LocalDateTime time) {
        return time == null ? null : time.format(DateTime);
    }

    /** yyyy-MM-dd, or null for null. */
    public static String format(LocalDate date) {
        return date == null ? null : date.format(Date);
    }

    /** yyyyMMddHHmmss, or null for null. */
    public static String formatNoSplit(LocalDateTime time) {
        return time == null ? null : time.format(NoSplit);
    }

    /** Reads yyyy-MM-dd HH:mm:ss (also without seconds, or a date alone as its start); null when unreadable. */
    public static LocalDateTime parseDateTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        for (DateTimeFormatter f : ReadDateTime) {
            try {
                return LocalDateTime.parse(value, f);
            } catch (DateTimeParseException e) {
                // try the next format
            }
        }
        LocalDate date = parseDate(value);
        return date == null ? null : date.atStartOfDay();
    }

    /** Reads yyyy-MM-dd; null when unreadable. */
    public static LocalDate parseDate(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return LocalDate.parse(text.trim(), ReadDate);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** to minus from, counted in whole units of type. */
    public static Long calTimeDiff(LocalDateTime to, LocalDateTime from, HmeTimeHelper.TimeCompareType type) {
        return type.getUnit().between(from, to);
    }

    /** to minus from, in days. */
    public static Long calTimeDiff(LocalDate to, LocalDate from) {
        return ChronoUnit.DAYS.between(from, to);
    }
}
