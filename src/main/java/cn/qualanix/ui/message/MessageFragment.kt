/*
 * Hosts two child fragments in a ViewPager2 linked to a tab layout, with swiping turned off so
 * that only the tabs switch pages. It also watches the shared ErrorLiveData. One second after an
 * error code arrives, it opens the recharge screen in mode 1 or 2 for two specific codes, or logs
 * in again with the stored username when login is required.
 */
package cn.qualanix.ui.message

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cn.qualanix.network.DefaultFailure
import cn.qualanix.ui.adapters.ViewPage2Adapter
import cn.qualanix.ui.message.fragment.FragmentPassMessage
import cn.qualanix.ui.message.fragment.FragmentSendMessage
import cn.qualanix.ui.utils.PreferencesTools
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.zaldalor.mylibrary.base.XAppActivityManager
import com.zaldalor.mylibrary.base.XBaseBindingFragment
import com.zaldalor.mylibrary.livedata.observeNoBack
import com.qualanix.notarize.databinding.ActivityMessageBinding
import com.zaldalor.mylibrary.network.ErrorLiveData
import com.zaldalor.mylibrary.network.ToolNetWorkApi
import com.zaldalor.wldhj.R

/**
 * @description 信息-短信中心
 */
class MessageFragment : XBaseBindingFragment<ActivityMessageBinding>(R.layout.activity_message) {

    /**
     * The adapter is built on the activity that XAppActivityManager reports as current, cast to
     * AppCompatActivity, rather than on this fragment.
     */
    private val mPagerAdapter by lazy {
        val fragmentList = mutableListOf<Fragment>()
        fragmentList.add(FragmentSendMessage())//发短信
        fragmentList.add(FragmentPassMessage()) //来过短信
        ViewPage2Adapter((XAppActivityManager.getInstance().currentActivity() as AppCompatActivity), fragmentList)
    }

    override fun onInitView() {

        ErrorLiveData.getInstance().observeNoBack(this){
            // Each code is handled after a one-second delay; codes not listed in the when are
            // ignored.
            binding.root.postDelayed({
                when(it){
                    822713 -> SendMessageRechargeActivity.start(binding.root.context, 1)
                    822613 -> SendMessageRechargeActivity.start(binding.root.context, 2)
                    DefaultFailure.REQUEST_LOGIN -> ToolNetWorkApi.login(this,PreferencesTools.getInstance().getUsername())

                }
            },1000)
        }

        // The limit equals the page count, which is two, so both child fragments stay alive
        // off-screen.
        binding.viewPager.offscreenPageLimit = mPagerAdapter.itemCount
        binding.viewPager.adapter = mPagerAdapter
        // The pager does not save or restore its own view state.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.isUserInputEnabled = false
        // Links tab selection to pager pages; null is passed as the third argument.
        ViewPager2Delegate.install(binding.viewPager, binding.tabLayout, null)

    }

    override fun onLoadData() {

    }

    override fun onCloseFragment() {

    }
}
