package io.toro.integrate.util;

import java.util.regex.Pattern;

/**
 * Matches whole strings against a pattern where {@code *} stands for any text and {@code ?} for
 * any one character (unless wildcards are ignored, then the pattern is plain text).
 */
public class StringMatcher {

    private final Pattern pattern;

    public StringMatcher(String pattern, boolean ignoreCase, boolean ignoreWildCards) {
        StringBuilder regex = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (!ignoreWildCards && (c == '*' || c == '?')) {
                if (literal.length() > 0) {
                    regex.append(Pattern.quote(literal.toString()));
                    literal.setLength(0);
                }
                regex.append(c == '*' ? ".*" : ".");
            } else {
                literal.append(c);
            }
        }
        if (literal.length() > 0) {
            regex.append(Pattern.quote(literal.toString()));
        }
        this.pattern = Pattern.compile(regex.toString(), ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
    }

    public boolean match(String text) {
        return text != null && pattern.matcher(text).matches();
    }
}
