/*
 * Binds each ConsigneeDto to a row showing the sender, content, send time and lock status, and
 * passes row taps to the listener the owning screen supplies.
 */
package cn.qualanix.ui.message

import com.zaldalor.mylibrary.adapter.XRvBindingHolder
import com.zaldalor.mylibrary.adapter.XRvBindingPureDataAdapter
import com.zaldalor.mylibrary.util.setTextColorRes
import com.qualanix.notarize.databinding.AdapterConsigneeListBinding
import com.zaldalor.mylibrary.dto.ConsigneeDto
import com.zaldalor.wldhj.R

class ConsigneeListAdapter(private val listener: ConsigneeListener) : XRvBindingPureDataAdapter<ConsigneeDto>(R.layout.adapter_consignee_list){

    /**
     * The adapter makes no locked-or-unlocked choice on tap; the implementer decides what a tap
     * does.
     */
    interface ConsigneeListener {
        fun consignee(data: ConsigneeDto)
    }

    override fun onBindViewHolder(holder: XRvBindingHolder, position: Int, data: ConsigneeDto) {
        val binding = holder.getBinding<AdapterConsigneeListBinding>()

        binding.tvPhone.text = "发送人:${data.mobile}"
        binding.tvContent.text = data.content
        binding.tvStatus.text = if (data.is_unlock == 1)"已解锁" else "待解锁"
        binding.tvTime.text = data.send_at

        // is_unlock exactly 1 gives blue status text and a reply label. Any other value gives red
        // status text and empty reply text, which also clears the label left on a recycled row.
        if (data.is_unlock == 1){
            binding.tvStatus.setTextColorRes(R.color.color_089BFF)
            binding.tvReply.text = "回复"
        }else{
            binding.tvStatus.setTextColorRes(R.color.color_FF6060)
            binding.tvReply.text = ""
        }

        binding.item.setOnClickListener { listener.consignee(data) }
    }
}
