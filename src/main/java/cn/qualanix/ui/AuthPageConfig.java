/*
 * Lifecycle contract for an auth page: configure, release and resume hooks.
 */
package cn.qualanix.ui;

public interface AuthPageConfig {
    void configAuthPage();


    void release();

    void onResume();
}
