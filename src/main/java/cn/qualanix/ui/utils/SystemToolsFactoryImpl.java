/*
 * Singleton check for the device API level: isCompatible(21) is true on API 21 or newer and false
 * below.
 */
package cn.qualanix.ui.utils;

import android.os.Build;

public final class SystemToolsFactoryImpl {
    private static final SystemToolsFactoryImpl INSTANCE = new SystemToolsFactoryImpl();

    public static SystemToolsFactoryImpl getInstance() {
        return INSTANCE;
    }

    public boolean isCompatible(int api) {
        return Build.VERSION.SDK_INT >= api;
    }
}
