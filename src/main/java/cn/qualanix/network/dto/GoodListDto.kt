/*
 * Wraps the goods_list array of recharge items; it defaults to an empty list.
 */
package cn.qualanix.network.dto

import cn.qualanix.ui.models.RechargeItem

class GoodListDto {
    var goods_list: List<RechargeItem> = mutableListOf()
}
