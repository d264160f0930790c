/*
 * Gates features behind runtime permissions by checking their status first, then either calling
 * DetectionListener.ok or showing a HintDialog. Permissions that are missing but can be requested
 * get a dialog whose listener requests them with the same list and listener. A -2 status instead
 * gets a dialog that leads to openSetting, and the media permission list depends on the SDK level.
 */
package com.zaldalor.mylibrary.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.zaldalor.mylibrary.base.XAppActivityManager
import com.zaldalor.mylibrary.dialog.HintDialog

object PermissionDetectionUtil {

    fun detection(activity: AppCompatActivity, listener: DetectionListener) {
        // Branches on checkPhonePermissionType: -1 offers a request, 0 calls ok right away, and
        // -2, the rationale case, sends the user to the app settings.
        when (getPhotoPermissions().checkPhonePermissionType(activity)) {
            -1 -> {
                HintDialog(activity,RequestPermissionHintListener(activity, getPhotoPermissions(), listener)).show(
                    "该功能需要获取手机存储读取权限以用于选择图片视频，是否继续?", "获取", "取消"
                )
            }
            0 -> {
                listener.ok()
            }
            else -> {
                HintDialog(activity,OpenSettingHintListener(activity)).show(
                    "该功能需要相册权限,否则无法正常使用,请前往应用设置进行授权。",
                    "去授权", "拒绝"
                )
            }
        }
    }

    fun getContactPermission(activity: AppCompatActivity, listener: DetectionListener){
        val list = mutableListOf<String>().apply {
            add(Manifest.permission.WRITE_CONTACTS)
            add(Manifest.permission.READ_CONTACTS)
        }
        when (list.checkPhonePermissionType(activity)) {
            -1 -> {
                HintDialog(activity,RequestPermissionHintListener(activity, list,listener)).show(
                    "将获取您的手机通讯录，通过手机通讯录便于快速的发送短信，需要您授予通讯录的权限", "获取", "取消"
                )
            }
            0 -> {
                listener.ok()
            }
            else -> {
                HintDialog(activity,OpenSettingHintListener(activity)).show(
                    "该功能需要手机通讯录权限,否则无法正常使用,请前往应用设置进行授权。",
                    "去授权", "拒绝"
                )
            }
        }
    }

    fun getCallPermission(listener: DetectionListener){
        // Takes whatever activity XAppActivityManager reports as current, so this must run while
        // an AppCompatActivity is in front.
        val activity = XAppActivityManager.getInstance().currentActivity() as AppCompatActivity
        val list = mutableListOf<String>().apply { add(Manifest.permission.CALL_PHONE) }
        // Unlike detection and getContactPermission, any non-zero status here, including -2, shows
        // the request dialog rather than the settings one.
        if (list.checkPhonePermissionType(activity)==0){
            listener.ok()
        }else{
            HintDialog(activity,RequestPermissionHintListener(activity, list, listener)).show(
                "即将申请拨打电话权限用于直接拨打电话功能，是否确定申请?", "获取", "取消"
            )
        }
    }

    fun getPhotoPermissions():List<String> {
        val list = mutableListOf<String>()
        // API 33 and up uses the granular media read permissions, while older levels use the
        // external storage read and write pair.
        if (Build.VERSION.SDK_INT >= 33) {
            list.add(Manifest.permission.READ_MEDIA_IMAGES)
            list.add(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        return list
    }

    fun checkAnyPermission(activity: Activity, list: List<String>):Int = list.checkPhonePermissionType(activity)

    fun openSetting(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package: URI points the details screen at this app's own package.
        intent.data = Uri.parse("package:" + context.packageName)
        context.startActivity(intent)
    }

    interface DetectionListener {
        fun ok()
    }
}
