package cn.qualanix.ui.utils;

/** Second name of SystemToolsFactoryImpl: both getInstance() calls return the same object. */
public interface SystemToolsFactory {
    boolean isCompatible(int api);

    static SystemToolsFactory getInstance() {
        return SystemToolsFactoryImpl.getInstance();
    }
}
