/*
 * Turns a request failure into a user-facing Chinese message: no network, timeout, HTTP status,
 * parse error, or else the throwable's own message.
 */
package cn.qualanix.network

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import retrofit2.HttpException
import java.io.EOFException
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.UnknownHostException

object DefaultError {
    /**
     * Branches are tried in order. SocketTimeoutException is an InterruptedIOException, so it gets
     * the timeout text. A throwable with a null message falls back to 请求失败.
     */
    fun getErrorMessage(throwable: Throwable?): String = when (throwable) {
        null -> "未知错误"
        is UnknownHostException, is SocketException -> "网络不可用，请检查网络连接"
        is InterruptedIOException -> "网络连接超时，请稍后重试"
        is HttpException -> "服务器错误（HTTP ${throwable.code()}）"
        is JsonParseException, is MalformedJsonException, is EOFException -> "数据解析错误"
        else -> throwable.message ?: "请求失败"
    }
}
