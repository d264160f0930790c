/*
 * Posts to three third-party endpoints over BaseNetWork's shared OkHttp client. The raw response
 * text goes to the String overload of HttpThirdApiResponseCallback, tagged with the endpoint path.
 * All parameters travel in the query string, and the POST body is an empty form.
 */
package cn.qualanix.services

import cn.qualanix.network.BaseNetWork
import cn.qualanix.utils.AppLoginUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** Text endpoints; the answer (or "" on any failure) reaches the callback on OkHttp's thread. */
class CallApiService {
    fun getBalance(phone: String?, flag: String?, cb: HttpThirdApiResponseCallback) =
        post("/api/third/balance", cb, "phone" to phone, "flag" to flag)

    fun getRechargeLogList(username: String?, cb: HttpThirdApiResponseCallback) =
        post("/api/third/rechargeLog", cb, "username" to username)

    fun mycallCdr(number: String?, millis: Long, cb: HttpThirdApiResponseCallback) =
        post("/api/third/callCdr", cb, "phone" to number, "time" to millis.toString(), "token" to AppLoginUtil.getToken())

    private fun post(api: String, cb: HttpThirdApiResponseCallback, vararg query: Pair<String, String?>) {
        // Parameters are added in call order, nulls become empty and values are percent-encoded:
        // getBalance("138", null, cb) gives ?phone=138&flag=.
        val url = (BaseNetWork.baseUrl() + api).toHttpUrl().newBuilder()
            .apply { query.forEach { addQueryParameter(it.first, it.second.orEmpty()) } }.build()
        val request = Request.Builder().url(url).post(FormBody.Builder().build()).build()
        BaseNetWork.client.newCall(request).enqueue(object : Callback {
            // The callback gets the path handed to post, not the full URL, so one callback can
            // tell the three endpoints apart.
            override fun onFailure(call: Call, e: IOException) = cb.apiResponse(api, "")

            override fun onResponse(call: Call, response: Response) {
                val body = try {
                    // use closes the response on every path. A non-2xx status or a failed body
                    // read gives the same empty text as a network failure, so callers can't tell
                    // these apart.
                    response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
                } catch (e: IOException) {
                    ""
                }
                cb.apiResponse(api, body)
            }
        })
    }
}
