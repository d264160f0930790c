/*
 * Read-only RecyclerView list of recharge log entries. Each row shows the order number, the amount
 * in 元 and the pay time, and rows have no click handling.
 */
package cn.qualanix.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.qualanix.ui.models.RechargeLogItem
import com.zaldalor.wldhj.R

class NewRechargeLogListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var list: List<RechargeLogItem> = emptyList()

    /**
     * Swaps in a new list, treating null as empty, and redraws all rows.
     */
    fun setDatas(data: List<RechargeLogItem>?) {
        list = data.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recharge_log, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        // Order number and amount get the Chinese labels 订单号 and 金额; the pay time is shown
        // unlabeled.
        holder.itemView.findViewById<TextView>(R.id.tv_name)!!.text = "订单号：${item.order_sn}"
        holder.itemView.findViewById<TextView>(R.id.tv_price)!!.text = "金额：${item.money}元"
        holder.itemView.findViewById<TextView>(R.id.tv_time)!!.text = item.pay_time
    }
}
