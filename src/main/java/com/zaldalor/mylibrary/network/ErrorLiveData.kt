/*
 * A single shared LiveData, created on first getInstance, that ToolNetWorkApi fills with failing
 * status codes for observers.
 */
package com.zaldalor.mylibrary.network

import androidx.lifecycle.MutableLiveData

/** Error statuses of the tool API (see ToolNetWorkApi). */
class ErrorLiveData private constructor() : MutableLiveData<Int>() {
    companion object {
        private val single by lazy { ErrorLiveData() }

        @JvmStatic
        fun getInstance() = single
    }
}
