// Stand-in for the Umeng share SDK WeChat callback base activity (not served by any registry): no Umeng service here takes the auth response.
package com.umeng.socialize.weixin.view

import android.app.Activity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

open class WXCallbackActivity : Activity(), IWXAPIEventHandler {
    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {}
}
