/*
 * Public string fields for one purchasable goods entry; the price and the day count stay unparsed
 * text.
 */
package cn.qualanix.ui.models;

public class RechargeItem {
    public String goods_id;
    public String goods_name;
    public String is_virtual;
    public String shop_price;
    public String recharge_day;
}
