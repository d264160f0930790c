/*
 * Lists recharge items in a RecyclerView, one row each with name, price in 元 and validity in 天. A
 * tap on a row reports that item to the OnItemListener.
 */
package cn.qualanix.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.qualanix.ui.models.RechargeItem
import com.zaldalor.wldhj.R

class NewRechargeListAdapter(private val listener: OnItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnItemListener {
        fun onItem(item: RechargeItem)
    }

    private var list: List<RechargeItem> = emptyList()

    /**
     * Replaces the whole list, and null clears it. notifyDataSetChanged redraws every row because
     * no diff is computed.
     */
    fun setDatas(data: List<RechargeItem>?) {
        list = data.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    /**
     * The holder is a bare anonymous ViewHolder, so bind looks the row's views up again on each
     * call.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recharge, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        val v: View = holder.itemView
        v.findViewById<TextView>(R.id.tv_name)!!.text = item.goods_name
        v.findViewById<TextView>(R.id.tv_price)!!.text = "${item.shop_price}元"
        v.findViewById<TextView>(R.id.tv_validity)!!.text = "${item.recharge_day}天"
        // The listener is reattached on every bind, so a recycled row always reports the item it
        // currently shows.
        v.setOnClickListener { listener.onItem(item) }
    }
}
