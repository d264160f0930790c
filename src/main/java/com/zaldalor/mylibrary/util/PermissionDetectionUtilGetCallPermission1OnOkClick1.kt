package com.zaldalor.mylibrary.util

import com.zaldalor.mylibrary.util.OnPermissionCallBackListener

class PermissionDetectionUtilGetCallPermission1OnOkClick1(private val listener: PermissionDetectionUtil.DetectionListener) :
    OnPermissionCallBackListener {

    override fun onAgree() {
        listener.ok()
    }

    /**
     * A denial calls nothing, so the caller gets no signal.
     */
    override fun onDisAgree() {

    }
}
