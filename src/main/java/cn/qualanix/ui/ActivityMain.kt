/*
 * Hosts the main screen. After the first resume where isLogin(true) passes, it builds a list of
 * tab descriptions, maps each one's index to a fragment, and shows those fragments in a ViewPager2
 * that users cannot swipe. The tab grid and the pager are kept in step both ways: tapping a tab
 * sets the pager item, and every page change marks the matching tab as selected. A live-data event
 * can jump straight to the recharge page, and back presses are throttled before the task is moved
 * to the background.
 */
package cn.qualanix.ui

import android.view.KeyEvent
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import cn.qualanix.models.MainInfo
import cn.qualanix.services.ApiConfig
import cn.qualanix.ui.adapters.HomeTabAdapter
import cn.qualanix.ui.adapters.ViewPage2Adapter
import cn.qualanix.ui.base.BaseActivity
import cn.qualanix.ui.fragments.FragmentCalculator
import cn.qualanix.ui.fragments.FragmentDialer
import cn.qualanix.ui.fragments.FragmentRecharges
import cn.qualanix.ui.fragments.FragmentUser
import cn.qualanix.ui.fragments.FragmentWeb
import cn.qualanix.ui.fragments.FragmentWebAd
import cn.qualanix.ui.message.MessageFragment

import com.qualanix.notarize.databinding.ActivityMainBinding
import com.zaldalor.mylibrary.base.RecyclerUtil
import com.zaldalor.mylibrary.livedata.HomeChangeLiveData
import com.zaldalor.mylibrary.livedata.observeNoBack
import com.zaldalor.mylibrary.util.ad.AdConfigUtil
import com.zaldalor.wldhj.R

class ActivityMain : BaseActivity<ActivityMainBinding>(R.layout.activity_main) {

    private var exitTime: Long = 0
    /**
     * Guards loadTab so the tabs and pages are built once per activity instance, even though
     * onResume runs on every return to the screen.
     */
    private var isLoad: Boolean = false
    var mPageAdapter: ViewPage2Adapter? = null

    val mAdapter by lazy {
        HomeTabAdapter(object : HomeTabAdapter.TabSelectListener {
            override fun select(page: Int) {
                binding.viewPage.setCurrentItem(page, false)
            }
        })
    }

    override fun initView() {
        HomeChangeLiveData.getInstance().observeNoBack(this) {
            if (it == "recharge") {
                // Position 1 is the recharge page because loadTab always puts dial first and
                // recharge second. The size check skips the jump while the tab list is still
                // empty.
                if (mAdapter.listData.size > 1) {
                    binding.viewPage.setCurrentItem(1, false)
                }
            }
        }

        viewInit()
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()

        // If the login check fails, isLoad stays false, so a later resume tries again.
        if (isLogin(true) && !isLoad) {
            isLoad = true
            loadTab()
        }
    }

    private fun loadTab() {
        val list = ArrayList<MainInfo>()

        list.add(MainInfo(2, R.drawable.icon_dial, R.drawable.icon_dial_select, 1, "拨号", 1, 24))
        list.add(MainInfo(2, R.drawable.icon_recharge, R.drawable.icon_recharge_select, 3, "充值", 3, 24))

        val config = AdConfigUtil.getConfigDto().config
        // The message tab is dropped only when the config value is exactly 1. Null or any other
        // value keeps it, which gives four tabs instead of three.
        if (config == null || config != 1) {
            list.add(MainInfo(2, R.drawable.icon_message, R.drawable.icon_message_select, 8, "短信", 8, 24))
        }

        list.add(MainInfo(2, R.drawable.icon_my, R.drawable.icon_my_selec, 6, "账户", 6, 24))

        initAdapter(list)
    }

    private fun initAdapter(list: List<MainInfo>) {
        val listFragment = arrayListOf<Fragment>()

        list.forEach {
            // loadTab only produces the indexes 1, 3, 8 and 6, so each tab gets exactly one
            // fragment at the same position in the pager.
            when (it.index) {
                1 -> {
                    listFragment.add(FragmentDialer())
                }
                2 -> {
                    listFragment.add(FragmentWeb.newInstance(it.label, ApiConfig.shopUrl, null))
                }
                3 -> {
                    listFragment.add(FragmentRecharges())
                }
                4 -> {
                    listFragment.add(FragmentWeb.newInstance(it.label, ApiConfig.shopCartUrl, null))
                }
                5 -> {
                    listFragment.add(FragmentWebAd.newInstance(ApiConfig.moreServiceId))
                }
                6 -> {
                    listFragment.add(FragmentUser())
                }
                7 -> {
                    listFragment.add(FragmentCalculator())
                }
                8 -> {
                    listFragment.add(MessageFragment())
                }
            }
        }

        mPageAdapter = ViewPage2Adapter(this, listFragment)
        // User swipes are turned off, so pages change only through setCurrentItem calls from a tab
        // tap or the recharge event.
        binding.viewPage.isSaveEnabled = false
        binding.viewPage.isUserInputEnabled = false
        binding.viewPage.adapter = mPageAdapter
        binding.viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Mirrors every page change back onto the tab adapter, so the highlighted tab also
                // follows jumps made in code.
                mAdapter.setSelect(position, false)
            }
        })

        RecyclerUtil.initAdapterGrid(binding.recycleView, list.size, mAdapter, 10f)

        mAdapter.setDatas(list.toMutableList())
    }

    // Back must be pressed twice within 2 seconds to send the task to the background.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Because exitTime starts at 0, the first press always shows the toast. Example: a
            // press at t stores t, and a second press at t+1500 gives 1500, which is not over
            // 2000, so the task moves back. A press at t+2500 shows the toast again and restarts
            // the window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show()
                exitTime = System.currentTimeMillis()
            } else {
                moveTaskToBack(true)
            }
            // The back key is always consumed here, so it never finishes the activity. Other keys
            // fall through to the default handling.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
