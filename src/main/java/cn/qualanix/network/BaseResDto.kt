/*
 * Generic response envelope from the API; dataDto returns result under an unchecked cast.
 */
package cn.qualanix.network

class BaseResDto<T> {
    var code: Int = 0
    var status: Int = 0
    var msg: String? = null
    var result: T? = null
    var data: T? = null

    @Suppress("UNCHECKED_CAST")
    val dataDto: T
        get() = result as T
}
