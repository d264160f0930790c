/*
 * Base for data-bound screens. onCreate inflates layoutId into binding, then subscribes to
 * ErrorLiveData so a REQUEST_LOGIN value logs the user out. It then calls initView and initData,
 * in that order. Subclasses also get title-bar helpers and a login check that can redirect to
 * ActivityLogin.
 */
package cn.qualanix.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.qualanix.network.DefaultFailure
import cn.qualanix.network.ErrorLiveData
import cn.qualanix.ui.ActivityLogin
import cn.qualanix.utils.AppLoginUtil
import com.zaldalor.mylibrary.livedata.observeNoBack
import com.zaldalor.mylibrary.view.XAppTitleBar
import com.zaldalor.wldhj.R

abstract class BaseActivity<B : ViewDataBinding>(private val layoutId: Int) : AppCompatActivity() {

    lateinit var binding: B
    lateinit var mContext: Context
    @JvmField
    val TAG: String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding and mContext are set before initView runs, so subclasses can use them there.
        // Reading them earlier, for example in a field initialiser, throws because they are
        // lateinit.
        binding = DataBindingUtil.setContentView(this, layoutId)
        mContext = this
        ErrorLiveData.instance.observeNoBack(this) { if (it == DefaultFailure.REQUEST_LOGIN) AppLoginUtil.loginOut(this) }
        initView()
        initData()
    }

    protected abstract fun initView()

    protected abstract fun initData()

    /**
     * Null when the layout has no title_bar or it isn't an XAppTitleBar, which makes the title
     * helpers no-ops.
     */
    private fun titleBar() = findViewById<View>(R.id.title_bar) as? XAppTitleBar

    /**
     * onCreate never calls this; a subclass must call it to wire the back action.
     */
    protected open fun viewInit() {
        titleBar()?.setBackListener { finish() }
    }

    fun setMyTitle(title: String) {
        titleBar()?.setTitle(title)
    }

    /**
     * With toLogin true, a logged-out user is sent to ActivityLogin and this screen finishes. The
     * caller still gets false and should stop its own work.
     */
    fun isLogin(toLogin: Boolean): Boolean {
        if (AppLoginUtil.isLogin()) return true
        if (toLogin) {
            ActivityLogin.start(this)
            finish()
        }
        return false
    }
}
