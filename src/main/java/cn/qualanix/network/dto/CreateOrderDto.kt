/*
 * Holds the order identifiers and payment strings returned when an order is created.
 */
package cn.qualanix.network.dto

class CreateOrderDto {
    var pay_sn: String? = null
    var order_id: String? = null
    var alipay: String? = null
    var weixin: String? = null
}
