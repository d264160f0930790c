/*
 * OkHttp interceptor that rewrites every request before it is sent. It appends query parameters
 * built from constants, device details and the stored login state. It then rescans the built URL
 * and cleans whitespace and newlines out of those values. Finally it forwards a copy of the
 * request with the new URL, the same method and body, and extra headers, including a cookie made
 * from the same login values.
 */
package cn.qualanix.network

import cn.qualanix.utils.AppLoginUtil
import cn.qualanix.utils.DeviceUuidUtils

import com.zaldalor.mylibrary.base.XAppActivityManager
import com.zaldalor.mylibrary.util.AndroidUtil
import com.zaldalor.mylibrary.util.SystemUtil

import okhttp3.Interceptor
import okhttp3.Response

class ParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.url
            .newBuilder()
            .scheme(request.url.scheme)
            .host(request.url.host)

        // Whole seconds since the epoch; for example, 12345678 ms gives "12345".
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        // addQueryParameter appends, so a name the request already carries appears twice in the
        // URL.
        builder.addQueryParameter("app_channel_id", "31")
        builder.addQueryParameter("app_shop_name", SystemUtil.getDeviceBrand())
        builder.addQueryParameter("app_device_name", SystemUtil.getSystemModel())
        builder.addQueryParameter("s_time", timestamp)
        builder.addQueryParameter("s_id", "31")
        builder.addQueryParameter("unique_id", DeviceUuidUtils.getDeviceId())
        builder.addQueryParameter(
            "device_info",
            SystemUtil.getDeviceBrand() + "_" + SystemUtil.getSystemModel() + "_" + SystemUtil.getSystemVersion()
        )
        // Token, user id and phone go out both as query parameters here and again in the cookie
        // header below.
        builder.addQueryParameter("token", AppLoginUtil.getToken())
        builder.addQueryParameter("user_id", AppLoginUtil.getUserId())
        builder.addQueryParameter("uname", AppLoginUtil.getPhone())
        builder.addQueryParameter("channel", "huawei")
        builder.addQueryParameter(
            "version",
            AndroidUtil.getVersionName(XAppActivityManager.getInstance().currentActivity())
        )
        builder.addQueryParameter(
            "ver",
            (AndroidUtil.getVersionCode(XAppActivityManager.getInstance().currentActivity())).toString()
        )

        // 去掉参数值首尾空白和换行
        val realUrl = builder.build()
        // The loop reads the already built realUrl while it edits builder, so the edits never
        // disturb the iteration. A value containing a space or newline is trimmed at both ends and
        // then loses its inner newlines; for example, " ab c\n" becomes "ab c", and the inner
        // space stays. Removing and re-adding the name collapses a repeated name into one entry
        // that holds its first value.
        for (name in realUrl.queryParameterNames) {
            var value: String? = realUrl.queryParameter(name)
            if (!value.isNullOrEmpty() && (value.contains(" ") || value.contains("\n"))) {
                value = value.trim().replace("\n", "")
                builder.removeAllQueryParameters(name)
                builder.addQueryParameter(name, value)
            }
        }


        // addHeader appends, so any headers the request already has are kept alongside these.
        return chain.proceed(
            request.newBuilder()
                .method(request.method, request.body)
                .url(builder.build())
                .addHeader("Accept", "application/json")
                .addHeader("Accept-Language", "zh")
                .addHeader("Form-type","app")
                .addHeader(
                    "cookie",
                    "token=" + AppLoginUtil.getToken() + "; user_id=" + AppLoginUtil.getUserId() + "; uname=" + AppLoginUtil.getPhone()
                )
                .build()
        )
    }
}
