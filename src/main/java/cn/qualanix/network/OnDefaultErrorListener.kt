/*
 * Callback that takes an ApiThrowable and returns a Boolean.
 */
package cn.qualanix.network

interface OnDefaultErrorListener {
    fun onError(throwable: ApiThrowable): Boolean
}
