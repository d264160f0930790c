/*
 * Shows the number from the intent extra and asks the server to place a call to it through
 * NetWorkApi.call. The status line shows the server's msg or the error text. Hang-up only closes
 * this screen.
 */
package cn.qualanix.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.qualanix.network.NetWorkApi
import cn.qualanix.utils.ConstValues
import com.zaldalor.wldhj.R

class ActivityWaiting : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_waiting)
        val number = intent.getStringExtra(ConstValues.DATA_CONTACT_NUMBER).orEmpty()
        val status = findViewById<TextView>(R.id.tv_status)!!
        findViewById<TextView>(R.id.tv_number)!!.text = number
        findViewById<TextView>(R.id.btn_hang_up)!!.setOnClickListener { finish() }
        // An empty or missing extra stops here, before any request is made.
        if (number.isEmpty()) {
            status.text = "号码为空，无法呼叫"
            return
        }
        NetWorkApi.call(this, number).subscribe({
            // An empty or null msg falls back to the default "call started" text.
            status.text = it.msg.orEmpty().ifEmpty { "回拨已发起，请留意来电" }
        }, {
            status.text = it.message ?: "呼叫失败"
        })
    }
}
