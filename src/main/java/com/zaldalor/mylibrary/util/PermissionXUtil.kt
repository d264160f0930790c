/*
 * Requests a list of runtime permissions through PermissionX and reduces the outcome to a grant or
 * a denial callback.
 */
package com.zaldalor.mylibrary.util

import androidx.appcompat.app.AppCompatActivity
import com.permissionx.guolindev.PermissionX

/**
 * Exactly one of the two runs per completed request.
 */
interface OnPermissionCallBackListener {
    fun onAgree()
    fun onDisAgree()
}

object PermissionXUtil {
    /** onAgree only when every permission in [list] is granted. */
    @JvmStatic
    fun requestAnyPermission(activity: AppCompatActivity, list: List<String>, listener: OnPermissionCallBackListener) =
        PermissionX.init(activity).permissions(list).request { all, _, _ -> if (all) listener.onAgree() else listener.onDisAgree() }
}
