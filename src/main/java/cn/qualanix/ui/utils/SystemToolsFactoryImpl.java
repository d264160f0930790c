package cn.qualanix.ui.utils;

import android.os.Build;

public final class SystemToolsFactoryImpl implements SystemToolsFactory {
    private static final SystemToolsFactoryImpl INSTANCE = new SystemToolsFactoryImpl();

    public static SystemToolsFactoryImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isCompatible(int api) {
        return Build.VERSION.SDK_INT >= api;
    }
}
