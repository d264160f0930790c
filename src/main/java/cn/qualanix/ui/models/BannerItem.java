/*
 * Plain holder pairing the ad_code and ad_link strings of one banner entry.
 */
package cn.qualanix.ui.models;

public class BannerItem {
    public String ad_code;
    public String ad_link;
}
