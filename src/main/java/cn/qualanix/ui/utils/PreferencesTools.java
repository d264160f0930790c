/*
 * Singleton over one private SharedPreferences file, fetched through the application context on
 * each call, plus login getters that read the phone from AppLoginUtil. Writes use apply, so they
 * return before the value reaches disk.
 */
package cn.qualanix.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.qualanix.ui.base.MyApplication;
import cn.qualanix.utils.AppLoginUtil;

public final class PreferencesTools {
    private static final PreferencesTools INSTANCE = new PreferencesTools();

    public static PreferencesTools getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        // Needs MyApplication's context to be set before first use.
        return MyApplication.getContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /** Unset keys read false, except the first-run flag, which reads true until written. */
    public boolean getPreferenceBooleanValue(String key) {
        return sp().getBoolean(key, "pre_is_frist_run".equals(key));
    }

    public void setPreferenceBooleanValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getPreferenceStringValue(String key) {
        // An unset key reads as the empty string.
        return sp().getString(key, "");
    }

    public void setPreferenceStringValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getPhoneNumber() {
        return AppLoginUtil.getPhone();
    }

    /**
     * Returns the same phone value as getPhoneNumber.
     */
    public String getUsername() {
        return AppLoginUtil.getPhone();
    }

    public String getPassword() {
        return getPreferenceStringValue("pref_password");
    }
}
