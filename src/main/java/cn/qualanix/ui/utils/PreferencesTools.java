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
        return MyApplication.getContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public boolean getPreferenceBooleanValue(String key) {
        Object v = sp().getAll().get(key);
        if (v == null) return "pre_is_frist_run".equals(key);
        return v instanceof Boolean ? (Boolean) v : Boolean.parseBoolean(v.toString());
    }

    public void setPreferenceBooleanValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getPreferenceStringValue(String key) {
        Object v = sp().getAll().get(key);
        return v == null ? "" : v.toString();
    }

    public void setPreferenceStringValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getPhoneNumber() {
        return AppLoginUtil.getPhone();
    }

    public String getUsername() {
        return AppLoginUtil.getPhone();
    }

    public String getPassword() {
        return getPreferenceStringValue("pref_password");
    }
}
