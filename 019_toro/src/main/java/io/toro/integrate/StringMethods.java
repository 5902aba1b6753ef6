package io.toro.integrate;

import io.toro.integrate.core.util.PropertiesManager;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * String helpers offered to services and scripts, and used by the server itself.
 */
public final class StringMethods {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)}");

    private StringMethods() {
    }

    public static boolean isEmpty(final CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(final CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(final CharSequence s) {
        return !isBlank(s);
    }

    public static boolean isNumeric(final CharSequence s) {
        return org.apache.commons.lang3.StringUtils.isNumeric(s);
    }

    public static String trim(final String s) {
        return s == null ? null : s.trim();
    }

    public static String capitalize(final String s) {
        return org.apache.commons.lang3.StringUtils.capitalize(s);
    }

    public static String replace(final String text, final String search, final String replacement) {
        return org.apache.commons.lang3.StringUtils.replace(text, search, replacement);
    }

    public static String[] tokenizeToStringArray(final String str, final String delimiters, final boolean trimTokens,
                                                 final boolean ignoreEmptyTokens, final boolean keepNull) {
        if (str == null) {
            return keepNull ? null : new String[0];
        }
        return org.springframework.util.StringUtils.tokenizeToStringArray(str, delimiters, trimTokens, ignoreEmptyTokens);
    }

    /**
     * One-way encoding of a password: the Base64 of its SHA-256 digest (44 characters). The same
     * input always gives the same output, so stored passwords are compared by encoding the input.
     */
    public static String encrypt(final String value) {
        if (value == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(DigestUtils.sha256(value.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Replaces each {@code ${key}} with the server property (or else the system property) of that
     * key; a placeholder with neither is left as it is.
     */
    public static String substitute(final String value) {
        if (value == null || value.indexOf("${") < 0) {
            return value;
        }
        final Matcher matcher = PLACEHOLDER.matcher(value);
        final StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            final String key = matcher.group(1);
            String replacement = PropertiesManager.getProperty(key);
            if (replacement == null) {
                replacement = System.getProperty(key);
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement == null ? matcher.group() : replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
