// Stand-in for the V5KF customer-service SDK init callback (not served by any registry): the agent answers onFailure here.
package com.v5kf.client.lib.callback

interface V5InitCallback {
    fun onSuccess(info: String?)
    fun onFailure(info: String?)
}
