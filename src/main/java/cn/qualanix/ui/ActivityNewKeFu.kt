/*
 * Screen that opens the V5 chat activity as soon as it is created, and again each time the chat
 * button is pressed. Returning here lets the user reopen the chat.
 */
package cn.qualanix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.v5kf.client.lib.V5ClientAgent
import com.zaldalor.wldhj.R

class ActivityNewKeFu : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, ActivityNewKeFu::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_kefu)
        findViewById<View>(R.id.btn_chat)!!.setOnClickListener { openChat() }
        // Runs on every onCreate, including recreation after a configuration change, which opens
        // the chat once more.
        openChat()
    }

    private fun openChat() = V5ClientAgent.getInstance().startV5ChatActivity(this)
}
