/*
 * Image button tied to an AddressText: a click deletes the last character and a long press clears
 * the field. With no linked field or empty text, a click does nothing.
 */
package cn.qualanix.ui.customers

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class EraseButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var address: AddressText? = null

    init {
        setOnClickListener {
            address?.text?.let { if (it.isNotEmpty()) it.delete(it.length - 1, it.length) }
        }
        setOnLongClickListener {
            address?.setText("")
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    fun setAddressWidget(view: AddressText?) {
        address = view
    }
}
