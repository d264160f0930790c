/*
 * Keeps the signed-in user's phone, user id, token and new-user flag in SPUtil storage, and moves
 * the app between its signed-in and signed-out screens. A non-empty stored token counts as logged
 * in. loginSure stores what a login response carries, clears the tracked activities and opens the
 * main screen. loginOut blanks the same keys and returns to the launcher the same way.
 */
package cn.qualanix.utils

import android.content.Context
import android.content.Intent
import cn.qualanix.network.dto.LoginDto
import cn.qualanix.ui.ActivityLauncher
import cn.qualanix.ui.ActivityMain
import cn.qualanix.ui.models.LoginResult
import com.zaldalor.mylibrary.base.XAppActivityManager
import com.umeng.analytics.MobclickAgent
import com.zaldalor.mylibrary.util.user.SPUtil
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

object AppLoginUtil {

    private const val AppPhone = "AppPhone"
    private const val AppUserId = "AppUserId"
    private const val AppToken = "AppLoginUtil"
    private const val IsNewUser = "IsNewUser"

    @JvmStatic
    fun setToken(token: String) {
        SPUtil.getInstance().putString(AppToken, token)
    }

    @JvmStatic
    fun getToken(): String {
        return SPUtil.getInstance().getString(AppToken, "")
    }

    @JvmStatic
    fun isLogin(): Boolean {
        // Empty means cleared or never set: getToken defaults to "" and loginOut writes "", so
        // both read as logged out.
        return getToken().isNotEmpty()
    }


    @JvmStatic
    fun setPhone(phone: String) {
        SPUtil.getInstance().putString(AppPhone, phone)
    }

    @JvmStatic
    fun getPhone(): String {
        return SPUtil.getInstance().getString(AppPhone, "")
    }

    @JvmStatic
    fun setUserId(id: String) {
        SPUtil.getInstance().putString(AppUserId, id)
    }

    @JvmStatic
    fun getUserId(): String {
        return SPUtil.getInstance().getString(AppUserId, "")
    }

    @JvmStatic
    fun setIsNewUser(isNewUser: Boolean) {
        SPUtil.getInstance().putBoolean(IsNewUser, isNewUser)
    }

    @JvmStatic
    fun isNewUser():Boolean{
        return SPUtil.getInstance().getBoolean(IsNewUser, false)
    }

    @JvmStatic
    fun loginOut(context: Context) {
        setPhone("")
        setToken("")
        setIsNewUser(false)
        setUserId("")
        // Tracked activities are finished before the launcher starts, so signed-in screens are
        // closed first.
        XAppActivityManager.getInstance().finishAllActivity()
        context.startActivity(Intent(context, ActivityLauncher::class.java))
    }


    @JvmStatic
    fun loginSure(context: Context, dto: LoginDto) {
        // Each field is written only when present, so a response without a token keeps the token
        // stored before. The analytics sign-in and the LOGIN_SUCCESS event fire only when a mobile
        // number is present.
        if (dto.mobile != null) {
            val mobile = dto.mobile!!
            setPhone(mobile)
            MobclickAgent.onProfileSignIn(mobile)
            //登录成功发送 通知登录成功了
            EventBus.getDefault().post(LoginResult("LOGIN_SUCCESS", null))
        }

        if (dto.token != null) {
            setToken(dto.token!!)
        }
        if (dto.user_id != null) {
            setUserId(dto.user_id!!)
        }


        XAppActivityManager.getInstance().finishAllActivity()
        context.startActivity(Intent(context, ActivityMain::class.java))
    }
}
