/*
 * Keypad view that inflates dialer_keypad and adds rows of equal-width buttons built from
 * 123456789*0#. Each key appends its character to the linked AddressText.
 */
package cn.qualanix.ui.customers

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import com.zaldalor.wldhj.R

class Dialer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var address: AddressText? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.dialer_keypad, this)
        // chunked(3) splits the key string into 123, 456, 789 and *0#, one horizontal row each.
        val keys = findViewById<LinearLayout>(R.id.layout_keys)!!
        "123456789*0#".chunked(3).forEach { row ->
            keys.addView(LinearLayout(context).apply {
                row.forEach { c ->
                    addView(Button(context).apply {
                        text = c.toString()
                        textSize = 24f
                        // Keys do nothing until setAddressWidget links a field; passing null
                        // unlinks it.
                        setOnClickListener { address?.append(c.toString()) }
                    }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                }
            })
        }
    }

    fun setAddressWidget(view: AddressText?) {
        address = view
    }
}
