/*
 * Passes a full grant from PermissionXUtil on to the DetectionListener as ok().
 */
package com.zaldalor.mylibrary.util

class PermissionAgreeListener(private val listener: PermissionDetectionUtil.DetectionListener) :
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
