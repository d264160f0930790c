/*
 * Builds one call-log row from the number and type set beforehand (outgoing unless setType changed
 * it) and inserts it through the content resolver; each insertCallLog call adds a new row, so
 * calling it twice writes two.
 */
package cn.qualanix.ui.models;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;

/** A call-log row written by this app; rows are tagged with the app's package so CallLogManager can remove them. */
public class MyCallLogInfo {
    private final Context context;
    private String number;
    private int type = CallLog.Calls.OUTGOING_TYPE;

    public MyCallLogInfo(Context context) {
        this.context = context;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void insertCallLog(boolean isNew) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.TYPE, type);
        // Each row is stamped with the insert time and a zero duration.
        v.put(CallLog.Calls.DATE, System.currentTimeMillis());
        v.put(CallLog.Calls.DURATION, 0);
        v.put(CallLog.Calls.NEW, isNew ? 1 : 0);
        v.put(CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME, context.getPackageName());
        // A missing permission or a rejected value drops the row silently, and the caller gets no
        // result either way.
        try {
            context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
        } catch (SecurityException | IllegalArgumentException ignored) {
        }
    }
}
