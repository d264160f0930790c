/*
 * One process-wide LiveData, created on first getInstance, through which any screen can post a
 * tab-switch request to its observers.
 */
package com.zaldalor.mylibrary.livedata

import androidx.lifecycle.MutableLiveData

/** Requests to switch the home tab ("recharge" selects the recharge page). */
class HomeChangeLiveData private constructor() : MutableLiveData<String>() {
    companion object {
        private val single by lazy { HomeChangeLiveData() }

        @JvmStatic
        fun getInstance() = single
    }
}
