/*
 * Holds a response message, an integer status that starts at 0, and a nullable list of MainInfo
 * entries, exposed through plain getters and setters.
 */
package cn.qualanix.models

class BaseDto {
    private var msg: String? = null
    private var status: Int = 0
    private var datas: List<MainInfo>? = null

    fun getMsg(): String? {
        return msg
    }

    fun setMsg(msg: String?) {
        this.msg = msg
    }

    fun getStatus(): Int {
        return status
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    fun getDatas(): List<MainInfo>? {
        return datas
    }

    fun setDatas(datas: List<MainInfo>?) {
        this.datas = datas
    }

}
