/*
 * Binds each image URL string to an image view and opens a full-screen photo viewer when the image
 * is tapped.
 */
package cn.qualanix.ui.message

import com.zaldalor.mylibrary.adapter.XRvBindingHolder
import com.zaldalor.mylibrary.adapter.XRvBindingPureDataAdapter
import com.zaldalor.mylibrary.activity.PhotoViewActivity
import com.zaldalor.mylibrary.util.LoadImageUtil
import com.zaldalor.mylibrary.util.setOnClickNoDouble
import com.qualanix.notarize.databinding.AdapterCircleImageBinding
import com.zaldalor.wldhj.R

class CircleImageAdapter :
    XRvBindingPureDataAdapter<String>(R.layout.adapter_circle_image) {
    override fun onBindViewHolder(holder: XRvBindingHolder, position: Int, data: String) {
        val binding = holder.getBinding<AdapterCircleImageBinding>()
        LoadImageUtil.loadImageUrl(binding.ivImage, data, 12f)

        binding.ivImage.setOnClickNoDouble {
            // The viewer gets a new ArrayList holding every URL currently in the adapter, plus the
            // tapped position as its starting index, so it can page through all the images.
            PhotoViewActivity.start(it.context,ArrayList<String>().apply {
                addAll(listData)
            },position)
        }

    }
}
