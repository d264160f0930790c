/*
 * Holds app-wide keys and IDs as constants. The shop page URLs are rebuilt from BaseNetWork's
 * current base URL on each read, so they follow changes to the property.
 */
package cn.qualanix.services

import cn.qualanix.network.BaseNetWork

object ApiConfig {
    const val YOUMENG_APP_ID = "YOUR_UMENG_APP_KEY"
    const val YOUMENG_APP_CHANNEL = "YOUR_UMENG_CHANNEL"
    const val moreServiceId = "YOUR_MORE_SERVICE_ID"

    @JvmStatic
    fun getKefuId(): String = "YOUR_KEFU_ID"

    val shopUrl: String get() = BaseNetWork.baseUrl() + "/index.php/Mobile/Goods/index"
    val shopCartUrl: String get() = BaseNetWork.baseUrl() + "/index.php/Mobile/Cart/index"
}
