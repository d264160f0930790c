/*
 * One static cleanup that matches call-log rows by the package-name tag and deletes all of them in
 * a single resolver call.
 */
package cn.qualanix.ui.utils;

import android.content.Context;
import android.provider.CallLog;

public final class CallLogManager {
    /** Deletes the rows MyCallLogInfo wrote (tagged with this app's package); returns quietly without call-log permission. */
    public static void deleteWapCallLogs(Context context) {
        try {
            // When no rows match, this deletes nothing and still returns normally.
            context.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
                    CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME + "=?", new String[]{context.getPackageName()});
        } catch (SecurityException | IllegalArgumentException ignored) {
        }
    }
}
