// Stand-in for the Umeng verify (one-key login) SDK result listener (not served by any registry): receives the page and token results as JSON.
package com.umeng.umverify.listener

interface UMTokenResultListener {
    fun onTokenSuccess(ret: String?)
    fun onTokenFailed(ret: String?)
}
