/*
 * Tells the user an SMS was not sent because the message quota is short. Type 1, also the default,
 * means the quota is used up; any other type means the remaining count is too small. OK posts
 * recharge to HomeChangeLiveData and closes the screen.
 */
package cn.qualanix.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zaldalor.mylibrary.livedata.HomeChangeLiveData
import com.zaldalor.wldhj.R

class SendMessageRechargeActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, type: Int) =
            context.startActivity(Intent(context, SendMessageRechargeActivity::class.java).putExtra("type", type))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_message_recharge)
        findViewById<TextView>(R.id.tv_content)!!.text =
            (if (intent.getIntExtra("type", 1) == 1) "您的短信条数已用完，本次短信未能发送。"
            else "剩余短信条数不足以发送本次短信（按收件人数 × 短信条数计算），本次短信未能发送。") +
                    "\n\n充值会员后即可继续发送短信。"
        findViewById<View>(R.id.btn_ok)!!.setOnClickListener {
            // postValue delivers asynchronously on the main thread, so observers see recharge only
            // after this click handler has returned.
            HomeChangeLiveData.getInstance().postValue("recharge")
            finish()
        }
    }
}
