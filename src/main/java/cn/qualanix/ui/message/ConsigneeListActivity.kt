/*
 * Shows a paged list of received SMS entries fetched by getData, which serves both pull-to-refresh
 * and load-more and either replaces or appends the adapter's data. Tapping an unlocked entry posts
 * its mobile number to UserListLiveData and closes the screen. Tapping a locked entry runs
 * loadVideo, which shows a full-screen video ad and then requests the unlock; on success the list
 * refreshes. When opening, loadVideo also runs once if the ad config's is_show_ad is not 1.
 */
package cn.qualanix.ui.message

import android.content.Context
import android.content.Intent
import android.view.View
import cn.qualanix.ui.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.tzh.ad.util.AdUtil
import com.zaldalor.mylibrary.util.initAdapter
import com.zaldalor.mylibrary.util.linear
import com.zaldalor.mylibrary.util.toDefault
import com.zaldalor.mylibrary.util.verDivider
import com.qualanix.notarize.databinding.ActivityConsigneeListBinding
import com.zaldalor.mylibrary.dto.ConsigneeDto
import com.zaldalor.mylibrary.dto.ContactDto
import com.zaldalor.mylibrary.network.ToolNetWorkApi
import com.zaldalor.mylibrary.util.UserListLiveData
import com.zaldalor.mylibrary.util.ad.AdConfigUtil
import com.zaldalor.wldhj.R
import com.bytedance.sdk.openadsdk.CSJAdError

class ConsigneeListActivity : BaseActivity<ActivityConsigneeListBinding>(R.layout.activity_consignee_list){

    companion object {
        /**
         * Starts the screen with a plain intent and no extras.
         */
        fun start(context: Context) = context.startActivity(Intent(context, ConsigneeListActivity::class.java))
    }

    private val mAdapter by lazy {
        ConsigneeListAdapter(object : ConsigneeListAdapter.ConsigneeListener{
            override fun consignee(data: ConsigneeDto) {
                // Any is_unlock value other than exactly 1 counts as locked.
                if (data.is_unlock != 1) {
                    loadVideo()
                } else {
                    // Only the mobile number is passed on, in a one-element list whose ContactDto
                    // name is empty.
                    UserListLiveData.getInstance().postValue(arrayListOf(ContactDto("", data.mobile)))
                    finish()
                }
            }
        })
    }

    override fun initView() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        binding.activity = this
        binding.recycleView.linear()
            .initAdapter(mAdapter)
            .verDivider(1f, R.color.color_10000)
        // Refresh and load-more share this handler; getData tells them apart by
        // smartLayout.isRefresh.
        binding.smartLayout.setOnRefreshLoadMoreListener {
            getData()
        }

        // Loads the first page at once, without waiting for a pull.
        getData()

        if (AdConfigUtil.getConfigDto().is_show_ad != 1) {
            loadVideo()
        }
    }

    override fun initData() {
    }

    private fun getData() {
        ToolNetWorkApi.getSmsList(this, binding.smartLayout.pageIndex)
            .subscribe({
                // pageCount is raised to at least 1 and grows by one per full page. For example,
                // with pageCount 1, a 20-item page gives 2 and a 19-item page keeps 1.
                if (binding.smartLayout.pageCount == 0) binding.smartLayout.pageCount = 1
                // A full page of 20 items means there may be more to load
                binding.smartLayout.pageCount = if (it.dataDto.list.toDefault(arrayListOf()).size >= 20) binding.smartLayout.pageCount + 1 else binding.smartLayout.pageCount
                if (binding.smartLayout.isRefresh) {
                    // A null list from the response is treated as empty.
                    val list = it.dataDto.list.toDefault(arrayListOf())
                    mAdapter.setDatas(list)
                    // The empty-state view changes only on refresh; load-more leaves it as it was.
                    if (list.size > 0)binding.layoutNoData.visibility = View.GONE else binding.layoutNoData.visibility = View.VISIBLE
                } else
                    mAdapter.addDatas(it.dataDto.list.toDefault(arrayListOf()))

                binding.smartLayout.loadSuccess(mAdapter)

            }, {
                // A failed load-more asks for the same page again next time.
                if (!binding.smartLayout.isRefresh) binding.smartLayout.pageIndex--
                binding.smartLayout.finishRefresh(false)
                // Both finish calls run whichever action was active, so neither one stays
                // spinning.
                binding.smartLayout.finishLoadMore(false)
            })
    }

    fun loadVideo() {
        // Every ad callback is empty, so nothing here waits for the ad to close or fail.
        AdUtil.showFullScreenVideoAd(this,AdConfigUtil.getInsertScreenId(),object : AdUtil.MyAdListener{
            override fun loaded() {

            }

            override fun close() {

            }

            override fun onError(csjAdError: CSJAdError?) {

            }

            override fun onAdTick(millisUntilFinished: Long) {

            }
        })

        // The unlock request is sent as soon as the ad call returns, whatever the ad's outcome.
        unlock()
    }

    fun unlock() {
        ToolNetWorkApi.adUserToSmsInboxVip(this)
            .subscribe({
                // Failures are ignored; on success the refresh layout's onRefresh is called.
                binding.smartLayout.onRefresh()
            }, {})
    }
}
