/*
 * Builds an error carrying an integer status, a message and an optional cause; both factory
 * methods use the default status -1, taking the message either as text or from another throwable.
 */
package cn.qualanix.network

import kotlin.jvm.JvmStatic

class ApiThrowable(val status: Int, message: String? = null, cause: Throwable? = null) : Throwable(message, cause) {
    /**
     * A mutable copy of status, starting equal to it, while status itself stays fixed.
     */
    var mStatus: Int = status
    companion object {
        private const val HTTP_ERROR_DEFAULT = -1
        const val HTTP_REQUEST_ERROR = -99

        @JvmStatic
        fun newThrowable(throwable: Throwable? = null): ApiThrowable {
            return ApiThrowable(HTTP_ERROR_DEFAULT, DefaultError.getErrorMessage(throwable), throwable)
        }

        @JvmStatic
        fun newThrowable(content: String): ApiThrowable {
            return ApiThrowable(HTTP_ERROR_DEFAULT, content)
        }
    }
}
