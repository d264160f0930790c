/*
 * Maps each user category to a one-letter type code and a Chinese description, both exposed
 * through getters and fixed when each constant is built.
 */
package cn.qualanix.ui.enums;

public enum UserAdType {
    COMMON("a","普通用户"),
    RECHARGE("b","充值用户"),
    RECHARGE3("c","充值3天用户"),
    RECHARGE7("d","充值7天用户"),

    ;
    private String type;
    private String desc;
    UserAdType(String type, String desc){
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
