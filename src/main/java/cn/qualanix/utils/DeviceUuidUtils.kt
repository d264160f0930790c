/*
 * Returns an identifier for the device, computed once and then cached in SPUtil under "device_id",
 * so later calls return the stored value. The first call tries the telephony device id, then a
 * UUID derived from ANDROID_ID, then a brand, time and random-number string. It stops at the first
 * source that yields a value.
 */
package cn.qualanix.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import cn.qualanix.ui.base.MyApplication
import com.zaldalor.mylibrary.util.user.SPUtil
import java.nio.charset.Charset
import java.util.Locale
import java.util.UUID

/**
 * 手机唯一标识码
 */
object DeviceUuidUtils {
    private const val PREFS_DEVICE_ID = "device_id"

    fun getDeviceId(): String {
        var uuid: String = SPUtil.getInstance().getString(PREFS_DEVICE_ID, "")
        uuid.replace(" ", "")
        if (TextUtils.isEmpty(uuid)) {
            // Any exception from the telephony lookup, such as a missing phone-state permission,
            // falls back to getUUID.
            uuid = try {
                val tm = MyApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                uuid = if (tm.deviceId != null && tm.deviceId != "") {
                    tm.deviceId
                } else {
                    tm.getDeviceId(0)
                }
                //无法获取手机串码或手机串码验证未通过
                if (TextUtils.isEmpty(uuid) ) {
                    getUUID()
                } else uuid
            } catch (e: Exception) {
                getUUID()

            }
            SPUtil.getInstance().putString(PREFS_DEVICE_ID, uuid)
        }
        return uuid
    }

    private fun getUUID(): String {
        var uuidString: String
        val androidId = Settings.Secure.getString(MyApplication.getContext().contentResolver,
            Settings.Secure.ANDROID_ID)
        try {
            val uuid: UUID
            // This one fixed ANDROID_ID gets a random UUID. Every other value gets a name-based
            // UUID, so the same ANDROID_ID always maps to the same string.
            if ("9774d56d682e549c" == androidId) {
                uuid = UUID.randomUUID()
            } else {
                uuid = UUID.nameUUIDFromBytes(androidId.toByteArray(Charset.forName("utf8")))
            }
            //需要返回出去使用的  所以作为返回值返回,
            uuidString = uuid.toString()

        } catch (e: Exception) {
            // Reached when ANDROID_ID is null, because the byte conversion then throws. The result
            // looks like "brand_<millis>_<0 to 99999>" with the brand in lowercase; caching keeps
            // it stable afterwards.
            uuidString = Build.BRAND.toLowerCase(Locale.getDefault()) + "_" + System.currentTimeMillis() + "_" + (Math.random() * 100000).toInt()


        }

        return uuidString
    }

}
