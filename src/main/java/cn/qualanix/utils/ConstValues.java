/*
 * Shared string constants, so senders and receivers use identical action and key text.
 */
package cn.qualanix.utils;

public final class ConstValues {
    public static final String ACTION_JCSIP_CALL_DATA = "cn.qualanix.CALL_DATA";
    public static final String DATA_CONTACT_NUMBER = "data_contact_number";
}
