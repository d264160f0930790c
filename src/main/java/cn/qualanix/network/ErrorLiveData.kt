/*
 * One lazily created, shared LiveData instance that carries integer error codes.
 */
package cn.qualanix.network

import androidx.lifecycle.MutableLiveData

class ErrorLiveData : MutableLiveData<Int>() {
    companion object {
        val instance: ErrorLiveData by lazy { ErrorLiveData() }
    }
}
