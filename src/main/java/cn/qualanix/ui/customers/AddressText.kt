/*
 * Edit field whose focus never raises the soft keyboard, so input comes only from Dialer and
 * EraseButton.
 */
package cn.qualanix.ui.customers

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class AddressText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    init {
        showSoftInputOnFocus = false
    }
}
