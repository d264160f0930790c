/*
 * Acts as an RxJava Consumer that checks each BaseResDto, returning normally for accepted
 * responses and throwing ApiThrowable otherwise, so a stream that uses it fails on server errors.
 */
package cn.qualanix.network

import com.zaldalor.mylibrary.util.toDefault
import io.reactivex.functions.Consumer

class DefaultFailure : Consumer<BaseResDto<*>> {

    @Throws(Exception::class)
    override fun accept(responseDto: BaseResDto<*>) {
        if(responseDto.code == 200) {
            responseDto.result
        } else {
            // Reached only when code is not 200; for example, code 500 with status 1 still passes.
            when(responseDto.status){
                REQUEST_SUCCESS -> {
                    responseDto.result
                }
                REQUEST_LOGIN -> {
                    // Set before the throw, so ErrorLiveData observers receive 8001 alongside the
                    // stream error.
                    ErrorLiveData.instance.setValue(REQUEST_LOGIN)
                    throw ApiThrowable(responseDto.status, "请重新登录")
                }
                else -> throw ApiThrowable(responseDto.status, responseDto.msg.toDefault(""))
            }
        }

    }

    companion object {
        const val REQUEST_LOGIN = 8001
        const val REQUEST_SUCCESS = 1
    }
}
