/*
 * Binds each BannerItem to the banner layout. The image address is BaseNetWork.baseUrl() with the
 * item's ad_code appended. A click on the item opens WebActivity with ad_link passed through
 * toDefault("").
 */
package cn.qualanix.ui.adapters

import cn.qualanix.network.BaseNetWork
import cn.qualanix.ui.WebActivity
import cn.qualanix.ui.models.BannerItem
import com.zaldalor.mylibrary.adapter.BaseBannerAdapter
import com.zaldalor.mylibrary.adapter.XRvBindingHolder
import com.zaldalor.mylibrary.util.LoadImageUtil
import com.zaldalor.mylibrary.util.setOnClickNoDouble
import com.zaldalor.mylibrary.util.toDefault
import com.qualanix.notarize.databinding.BannerAdapterBinding
import com.zaldalor.wldhj.R

class BannerAdapter(data: List<BannerItem>) :
    BaseBannerAdapter<BannerItem>(R.layout.banner_adapter, data) {
    /**
     * position and size are not used; each item's view depends only on its own data.
     */
    override fun onBindView(holder: XRvBindingHolder, data: BannerItem, position: Int, size: Int) {
        val mBinding = holder.binding as BannerAdapterBinding
        LoadImageUtil.loadImageUrl(mBinding.image, BaseNetWork.baseUrl() + data.ad_code)
        mBinding.item.setOnClickNoDouble{
            WebActivity.start(it.context, data.ad_link.toDefault(""),)
        }
    }


}
