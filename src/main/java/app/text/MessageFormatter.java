package app.text;

/**
 * Joins text parts, mostly a base URL and its path and query.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    /** Appends the parts to the builder and returns the whole text. */
    public static String concat(StringBuilder sb, String... parts) {
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String build(StringBuilder sb, String... parts) {
        return concat(sb, parts);
    }

    public static String append(StringBuilder sb, String... parts) {
        return concat(sb, parts);
    }

    public static String buildString(StringBuilder sb, String... parts) {
        return concat(sb, parts);
    }

    /** Gives the message followed by the value, e.g. "Invalid modelValue: 2". */
    public static String format(int value, String message) {
        return message + value;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
