package com.zaldalor.mylibrary.util

import androidx.appcompat.app.AppCompatActivity
import com.zaldalor.mylibrary.dialog.HintDialog

class PermissionDetectionUtilDetection1(activity: AppCompatActivity, listener: PermissionDetectionUtil.DetectionListener) :
    HintDialog.HintListener by PermissionDetectionUtilGetCallPermission1(activity, PermissionDetectionUtil.getPhotoPermissions(), listener)

class PermissionDetectionUtilGetContactPermission1(activity: AppCompatActivity, list: List<String>, listener: PermissionDetectionUtil.DetectionListener) :
    HintDialog.HintListener by PermissionDetectionUtilGetCallPermission1(activity, list, listener)

/** OK opens this app's settings page. */
class PermissionDetectionUtilDetection2(private val activity: AppCompatActivity) : HintDialog.HintListener {
    override fun onOkClick() = PermissionDetectionUtil.openSetting(activity)
    override fun onCancelClick() {}
}

class PermissionDetectionUtilGetContactPermission2(activity: AppCompatActivity) :
    HintDialog.HintListener by PermissionDetectionUtilDetection2(activity)
