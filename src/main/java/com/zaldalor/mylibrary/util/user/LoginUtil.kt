/*
 * Keeps the session token in SPUtil preferences; the empty default means logged out.
 */
package com.zaldalor.mylibrary.util.user

/** The tool API session (tool_token from ToolNetWorkApi.login); cleared by XAppActivityManager.finishAllActivity. */
object LoginUtil {
    var token: String
        get() = SPUtil.getInstance().getString("tool_token", "")
        set(value) = SPUtil.getInstance().putString("tool_token", value)

    fun isLogin() = token.isNotEmpty()
}
