/*
 * HintDialog listener that, on OK, requests the given permissions and reports a full grant to the
 * DetectionListener through PermissionAgreeListener.
 */
package com.zaldalor.mylibrary.util

import androidx.appcompat.app.AppCompatActivity
import com.zaldalor.mylibrary.dialog.HintDialog

class RequestPermissionHintListener(
    private val activity: AppCompatActivity,
    private val list: List<String>,
    private val listener: PermissionDetectionUtil.DetectionListener
) : HintDialog.HintListener {

    /**
     * ok() is reached only through the grant callback; cancelling leaves the listener uncalled.
     */
    override fun onOkClick() {
        // The system prompt appears only after the user agrees in the dialog.
        PermissionXUtil.requestAnyPermission(activity, list,
            PermissionAgreeListener(listener)
        )
    }

    override fun onCancelClick() {

    }
}
