/*
 * Static string checks and a marker-based substring extractor; all of them accept null input
 * without throwing.
 */
package cn.qualanix.utils;

public final class StringTools {
    public static boolean isNull(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isChinaMobilePhoneNumber(String s) {
        // Needs exactly eleven digits starting with 1, so 12345678901 passes and a +86 prefix
        // fails.
        return s != null && s.matches("1\\d{10}");
    }

    /** Text between start and end; an empty start means from the beginning, an empty end means to the end; "" when a marker is missing. */
    public static String getValue(String src, String start, String end) {
        if (src == null) return "";
        int from = 0;
        if (start != null && !start.isEmpty()) {
            int i = src.indexOf(start);
            if (i < 0) return "";
            from = i + start.length();
        }
        int to = src.length();
        if (end != null && !end.isEmpty()) {
            // End is searched only after start, so getValue("a=1;b=2", "b=", ";") finds no later
            // ";" and returns "".
            to = src.indexOf(end, from);
            if (to < 0) return "";
        }
        return src.substring(from, to);
    }
}
