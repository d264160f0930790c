/*
 * One lazily created LiveData holding a list of ContactDto, shared across the process so one
 * screen can set recipients that another observes.
 */
package com.zaldalor.mylibrary.util

import androidx.lifecycle.MutableLiveData
import com.zaldalor.mylibrary.dto.ContactDto

/** Recipients handed to the send-message page. */
class UserListLiveData private constructor() : MutableLiveData<List<ContactDto>>() {
    companion object {
        private val single by lazy { UserListLiveData() }

        @JvmStatic
        fun getInstance() = single
    }
}
