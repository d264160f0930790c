/*
 * Payment-order payload of rechargeAlipayFu; Gson fills each field from the same-named key.
 */
package cn.qualanix.ui.dto

class FuYouDto {
    var mchnt_cd: String? = null
    var order_amount: String? = null
    var order_sn: String? = null
    var notify_url: String? = null
    var order_token: String? = null
}
