/*
 * Formats epoch milliseconds as a 14-digit local-time stamp with no separators.
 */
package cn.qualanix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeTools {
    public static String getTimeNum(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }
}
