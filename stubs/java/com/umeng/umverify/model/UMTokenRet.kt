// Stand-in for the Umeng verify (one-key login) SDK result model (not served by any registry): parsed from the result JSON with Gson.
package com.umeng.umverify.model

import com.google.gson.Gson

class UMTokenRet {
    var code: String? = null
    var msg: String? = null
    var token: String? = null

    companion object {
        @JvmStatic fun fromJson(json: String?): UMTokenRet = Gson().fromJson(json, UMTokenRet::class.java)
    }
}
