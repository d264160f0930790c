package cn.qualanix.utils

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import cn.qualanix.ui.base.MyApplication
import com.zaldalor.wldhj.R
import kotlin.jvm.JvmStatic

/**
 * Shows centered toasts with a custom layout. It reuses one Toast and one inflated view, both
 * created lazily on first use from the application context.
 */
object ToastUtils {

    /**
     * 使用方法
     * ToastUtils.showLong("111")
     * ToastUtils.show("111")
     */
    val toast: Toast by lazy { Toast(MyApplication.getContext()) }

    val view: View by lazy {
        LayoutInflater.from(MyApplication.getContext())
            .inflate(R.layout.toast_custom_tv, null)
    }

    // the inflated layout root is the text view itself
    val tv: TextView by lazy {
        view as TextView
    }

    private fun showToast(message: CharSequence, duration: Int) {
        // An empty message shows nothing. Otherwise the shared text view is updated and the same
        // Toast instance is shown again, so every call goes through one toast.
        if (TextUtils.isEmpty(message)) return
        tv.text = message
        toast.duration = duration
        toast.view = view
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    @JvmStatic
    fun show(message: CharSequence) {
        showToast(message, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLong(message: CharSequence) {
        showToast(message, Toast.LENGTH_LONG)
    }
}
