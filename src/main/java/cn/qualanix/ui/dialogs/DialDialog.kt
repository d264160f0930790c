/*
 * A bottom dialog around a dialer view. initView finds the AddressText and the EraseButton inside
 * binding.Dialer and gives the same AddressText to both, so the keys and the erase button edit one
 * field. Tapping layout_wap_call runs click(). If the field is empty, click() shows a long toast.
 * Otherwise it clears the field, passes the number to DialDialogListener.phone and closes the
 * dialog.
 */
package cn.qualanix.ui.dialogs

import android.content.Context
import android.view.View
import android.widget.Toast
import cn.qualanix.ui.customers.AddressText
import cn.qualanix.ui.customers.EraseButton
import com.zaldalor.mylibrary.base.BaseBindingDialog
import com.qualanix.notarize.databinding.DialogDialBinding
import com.zaldalor.wldhj.R

class DialDialog(private val mContext: Context, val listener: DialDialogListener) : BaseBindingDialog<DialogDialBinding>(mContext, R.layout.dialog_dial) {


    private var mAddress: AddressText? = null

    init {
        initBottomDialog()
    }

    override fun initView() {
        mAddress = binding.Dialer.findViewById<AddressText>(R.id.SipUri)
        val mErase = binding.Dialer.findViewById<EraseButton>(R.id.Erase)

        mErase.setAddressWidget(mAddress)
        binding.Dialer.setAddressWidget(mAddress)

        binding.Dialer.findViewById<View>(R.id.layout_wap_call).setOnClickListener {
            click()
        }
    }

    fun click() {
        val sipUri = mAddress?.getText().toString()
        if (sipUri.isEmpty()) {
            Toast.makeText(mContext, "请输入电话号码", Toast.LENGTH_LONG).show()
        } else {
            // The field is cleared before the callback, so the dialog starts empty the next time
            // it is shown.
            mAddress?.setText("")
            listener.phone(sipUri)
            dismiss()
        }
    }

    override fun initData() {

    }

    interface DialDialogListener {
        fun phone(phone: String)
    }

}
