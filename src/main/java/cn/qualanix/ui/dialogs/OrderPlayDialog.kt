/*
 * A bottom payment sheet for one RechargeItem. show(dto) stores the item, fills in the name, price
 * and validity texts, and opens the dialog. The user picks a pay type, which is kept in mPlayType,
 * and toggles the agreement row. The agreement is recorded only in that row's isSelected flag.
 * play() pays only when the row is selected: it dismisses the sheet and passes mPlayType to
 * PayListener. Otherwise it opens VerifyAgreementDialog, whose verify callback ticks the agreement
 * and then calls play() again.
 */
package cn.qualanix.ui.dialogs

import android.annotation.SuppressLint
import android.content.Context
import cn.qualanix.ui.models.RechargeItem
import cn.qualanix.utils.setSpanVip
import cn.qualanix.utils.verify.VerifyAgreementDialog
import com.zaldalor.mylibrary.base.BaseBindingDialog
import com.zaldalor.mylibrary.util.setOnClickNoDouble
import com.qualanix.notarize.databinding.DialogOrderPlayBinding
import com.zaldalor.wldhj.R

class OrderPlayDialog(mContext: Context, val listener: PayListener) :
    BaseBindingDialog<DialogOrderPlayBinding>(mContext, R.layout.dialog_order_play) {


    var mDto: RechargeItem? = null

    private var mPlayType = 1   // 默认支付宝支付

    init {
        initBottomDialog()
    }

    // 支付回调
    interface PayListener {
        fun pay(type: Int)    // 1 支付宝 ，2微信
    }

    /**
     * Built lazily on the first unconsented play() and reused after that.
     */
    val mVerifyDialog: VerifyAgreementDialog by lazy {
        VerifyAgreementDialog(mContext, object : VerifyAgreementDialog.VerifyListener {
            override fun verify() {
                binding.layoutXy.isSelected = true
                binding.ivXy.setImageResource(R.mipmap.ic_checked)
                // Because layoutXy is now selected, this second play(), run 200 ms later, pays
                // instead of reopening the verify dialog.
                binding.tvXy.postDelayed({
                    play()
                }, 200)

            }
        }, "vip")
    }

    override fun initView() {
        binding.layoutXy.setOnClickListener {
            // The flag and the icon flip together, so the icon always matches what play() checks.
            binding.layoutXy.isSelected = !binding.layoutXy.isSelected
            if (binding.layoutXy.isSelected) {
                binding.ivXy.setImageResource(R.mipmap.ic_checked)
            } else {
                binding.ivXy.setImageResource(R.mipmap.ic_no_check)
            }
        }
        binding.tvXy.setSpanVip()

        // 支付宝支付
        binding.itemAliPlay.setOnClickListener {
            selectPlayType(1)
        }

        // 微信支付
        binding.itemWechat.setOnClickListener {
            selectPlayType(2)
        }

        // 立即支付
        binding.tvPlay.setOnClickNoDouble {
            play()
        }

    }

    override fun initData() {

    }

    @SuppressLint("SetTextI18n")
    fun show(dto: RechargeItem) {
        mDto = dto
        binding.tvName.text = "商品名称：" + dto.goods_name
        binding.tvPrice.text = "订单金额：" + dto.shop_price + "元"
        binding.tvValidity.text = "有效期限：" + dto.recharge_day + "天"

        show()
    }


    /**
     * Any value other than 1 or 2 changes nothing, so the previous choice and icons stay.
     */
    private fun selectPlayType(type: Int) {
        when (type) {
            1 -> {
                mPlayType = type
                binding.ivZfbSelect.setImageResource(R.mipmap.ic_checked)
                binding.ivWechatSelect.setImageResource(R.mipmap.ic_no_check)
            }

            2 -> {
                mPlayType = type
                binding.ivZfbSelect.setImageResource(R.mipmap.ic_no_check)
                binding.ivWechatSelect.setImageResource(R.mipmap.ic_checked)
            }
        }
    }

    fun play() {
        if (binding.layoutXy.isSelected) {
            dismiss()
            listener.pay(mPlayType)
        } else {
            mVerifyDialog.show()
        }


    }

}
