// Stand-in for the V5KF customer-service SDK (not served by any registry): the chat service is not here.
package com.v5kf.client.lib

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.v5kf.client.lib.callback.V5InitCallback

object V5ClientConfig {
    @JvmField var FILE_PROVIDER: String? = null
}

object Logger {
    @JvmStatic fun w(tag: String?, msg: String?) { Log.w(tag, msg.toString()) }

    @JvmStatic fun i(tag: String?, msg: String?) { Log.i(tag, msg.toString()) }

    @JvmStatic fun e(tag: String?, msg: String?) { Log.e(tag, msg.toString()) }
}

class V5ClientAgent private constructor() {
    /**
     * Only shows a short toast here, where the V5KF SDK opens its chat screen.
     */
    fun startV5ChatActivity(context: Context) =
        Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show()

    companion object {
        private val instance = V5ClientAgent()

        @JvmStatic
        fun init(context: Context?, siteId: String?, appId: String?, callback: V5InitCallback?) {
            callback?.onFailure("V5 customer service is not available here")
        }

        @JvmStatic fun getInstance() = instance
    }
}
