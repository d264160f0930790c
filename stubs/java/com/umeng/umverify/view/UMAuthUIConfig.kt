// Stand-in for the Umeng verify (one-key login) SDK page configuration (not served by any registry): only what the stand-in page shows is kept.
package com.umeng.umverify.view

import android.view.View

abstract class UMAbstractPnsViewDelegate {
    internal var rootView: View? = null

    abstract fun onViewCreated(view: View)

    fun findViewById(id: Int): View? = rootView?.findViewById(id)
}

class UMAuthRegisterXmlConfig private constructor(val layoutId: Int, val delegate: UMAbstractPnsViewDelegate?) {
    class Builder {
        private var layoutId = 0
        private var delegate: UMAbstractPnsViewDelegate? = null

        fun setLayout(layoutId: Int, delegate: UMAbstractPnsViewDelegate?) = apply { this.layoutId = layoutId; this.delegate = delegate }

        fun build() = UMAuthRegisterXmlConfig(layoutId, delegate)
    }
}

class UMAuthUIConfig private constructor(val logBtnText: String, val logBtnOffsetY: Int) {
    class Builder {
        private var logBtnText = "本机号码一键登录"
        private var logBtnOffsetY = 0

        fun setLogBtnText(text: String?) = apply { if (text != null) logBtnText = text }
        fun setLogBtnOffsetY(dp: Int) = apply { logBtnOffsetY = dp }
        /**
         * From here to setScreenOrientation, each setter returns the builder without keeping its
         * argument, so only the button text and offset reach the page. The Umeng builder keeps
         * these settings for its auth page.
         */
        fun setStatusBarUIFlag(flag: Int) = this
        fun setStatusBarColor(color: Int) = this
        fun setLightColor(light: Boolean) = this
        fun setNavHidden(hidden: Boolean) = this
        fun setLogoHidden(hidden: Boolean) = this
        fun setLogoImgPath(path: String?) = this
        fun setSloganHidden(hidden: Boolean) = this
        fun setNumFieldOffsetY(dp: Int) = this
        fun setNumberSizeDp(dp: Int) = this
        fun setNumberColor(color: Int) = this
        fun setLogBtnHeight(dp: Int) = this
        fun setSwitchAccHidden(hidden: Boolean) = this
        fun setPrivacyState(checked: Boolean) = this
        fun setPrivacyOffsetY(dp: Int) = this
        fun setCheckboxHidden(hidden: Boolean) = this
        fun setAppPrivacyOne(name: String?, url: String?) = this
        fun setAppPrivacyTwo(name: String?, url: String?) = this
        fun setAppPrivacyColor(base: Int, link: Int) = this
        fun setWebNavTextSizeDp(dp: Int) = this
        fun setWebNavTextColor(color: Int) = this
        fun setAuthPageActIn(enter: String?, exit: String?) = this
        fun setAuthPageActOut(enter: String?, exit: String?) = this
        fun setVendorPrivacyPrefix(prefix: String?) = this
        fun setVendorPrivacySuffix(suffix: String?) = this
        fun setPageBackgroundPath(path: String?) = this
        fun setLogBtnBackgroundPath(path: String?) = this
        fun setScreenOrientation(orientation: Int) = this

        fun create() = UMAuthUIConfig(logBtnText, logBtnOffsetY)
    }
}
