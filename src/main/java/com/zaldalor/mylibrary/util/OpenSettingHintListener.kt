/*
 * Routes HintDialog's OK button to PermissionDetectionUtil.openSetting for the given activity;
 * cancel does nothing, and the dialog closes itself after either button.
 */
package com.zaldalor.mylibrary.util

import androidx.appcompat.app.AppCompatActivity
import com.zaldalor.mylibrary.dialog.HintDialog

/** OK opens this app's settings page. */
class OpenSettingHintListener(private val activity: AppCompatActivity) : HintDialog.HintListener {
    override fun onOkClick() = PermissionDetectionUtil.openSetting(activity)
    override fun onCancelClick() {}
}
