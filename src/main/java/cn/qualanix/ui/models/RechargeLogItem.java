/*
 * Public string fields for one order record: order_sn, money and pay_time, all kept as unparsed
 * text.
 */
package cn.qualanix.ui.models;

public class RechargeLogItem {
    public String order_sn;
    public String money;
    public String pay_time;
}
