package cn.qualanix.utils

import android.content.Context
import cn.qualanix.network.BaseNetWork
import com.zaldalor.mylibrary.tool.WebLibActivity
import kotlin.jvm.JvmStatic

/**
 * Maps a document key to a page URL and a title, then opens that page in WebLibActivity. The
 * agreement spans call this method.
 */
object JumpUtil {
    @JvmStatic
    fun jump(context: Context, type: String) {
        // "service", "privacy" and "help" build their URLs on BaseNetWork.baseUrl(), so they
        // follow its host. "vip" uses a fixed address. Any other key matches no branch and opens
        // nothing.
        when (type) {
            "service" -> {
                WebLibActivity.start(
                    context,
                    "${BaseNetWork.baseUrl()}/index.php/Mobile/Article/detail/article_id/6",
                    "用户协议"
                )
            }
            "privacy" -> {
                WebLibActivity.start(
                    context,
                    "${BaseNetWork.baseUrl()}/index.php/Mobile/Article/detail/article_id/7",
                    "隐私协议"
                )
            }
            "vip" -> {
                WebLibActivity.start(
                    context,
                    "https://docs.example/index.php/Mobile/Article/detail/article_id/8",
                    "会员协议"
                )
            }
            "help" -> {
                WebLibActivity.start(
                    context,
                    "${BaseNetWork.baseUrl()}/index.php/Mobile/Article/detail/article_id/2",
                    "帮助"
                )
            }
        }
    }
}
