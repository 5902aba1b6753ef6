/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.helper.lang;

/** Text helpers. */
public class HmeStringHelper {

    /** True when the text holds more than blanks. */
    public static boolean hasValue(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /** True when the text is null or blank. */
    public static boolean isEmpty(String value) {
        return !hasValue(value);
    }

    /** Pads the text on the left with pad up to length characters. */
    public static String leftPad(String value, int length, char pad) {
        String text = value == null ? "" : value;
        StringBuilder sb = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            sb.append(pad);
        }
        return sb.append(text).toString();
    }

    /** The words of the text, split at runs of blanks (spaces, tabs). */
    public static String[] splitWithSpace(String value) {
        if (value == null || value.trim().isEmpty()) {
            return new String[0];
        }
        return value.trim().split("\\s+");
    }
}
