/*
 * Wraps five POST endpoints of the tool service as RxJava Observables. Each call builds its
 * parameters as a string query map, adds the stored token where the endpoint needs it, and passes
 * through the on() operator. login stores tool_token in a doOnNext placed before on(), so the
 * token is saved even when the owner is destroyed before delivery. cache() and login's own empty
 * subscription make the request run once with no subscriber, and later subscribers get the same
 * result replayed. The inbox, unlock and send calls read that token, so they depend on an earlier
 * successful login.
 */
package com.zaldalor.mylibrary.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cn.qualanix.network.ApiThrowable
import cn.qualanix.network.BaseNetWork
import cn.qualanix.network.BaseResDto
import com.zaldalor.mylibrary.dto.ConfigDto
import com.zaldalor.mylibrary.dto.SmsPageDto
import com.zaldalor.mylibrary.dto.SmsSendDto
import com.zaldalor.mylibrary.dto.ToolLoginDto
import com.zaldalor.mylibrary.util.user.LoginUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.POST
import retrofit2.http.QueryMap
import java.util.concurrent.ConcurrentHashMap

/**
 * The library's tool API on BaseNetWork.baseUrl(). Results and errors arrive on the main thread and are
 * dropped once the owner is destroyed. A status other than 1 is posted to [ErrorLiveData] (except for
 * login's own failures, which would otherwise re-trigger login) and fails the stream with ApiThrowable.
 */
object ToolNetWorkApi {
    internal interface Api {
        @POST("tool/app/open")
        fun openApp(): Observable<BaseResDto<ConfigDto>>

        @POST("tool/user/login")
        fun login(@QueryMap query: Map<String, String>): Observable<BaseResDto<ToolLoginDto>>

        @POST("tool/sms/inbox")
        fun inbox(@QueryMap query: Map<String, String>): Observable<BaseResDto<SmsPageDto>>

        @POST("tool/sms/unlock")
        fun unlock(@QueryMap query: Map<String, String>): Observable<BaseResDto<Any?>>

        @POST("tool/sms/send")
        fun send(@QueryMap query: Map<String, String>): Observable<BaseResDto<SmsSendDto>>
    }

    private val client by lazy { OkHttpClient() }
    /**
     * Keyed by base URL, so a change to BaseNetWork.baseUrl() builds one new Retrofit, which later
     * calls reuse.
     */
    private val apis = ConcurrentHashMap<String, Api>()
    private val api: Api
        get() = BaseNetWork.baseUrl().let { url ->
            apis.getOrPut(url) {
                // Retrofit resolves the relative endpoint paths against a base URL that ends in a
                // slash.
                Retrofit.Builder().baseUrl("$url/").client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(Api::class.java)
            }
        }

    /**
     * Values become strings and null becomes an empty string, so page 2 sends "2"; with a repeated
     * key, the last value wins.
     */
    private fun query(vararg kv: Pair<String, Any?>) = kv.associate { it.first to (it.second?.toString() ?: "") }

    /**
     * Reads the token each time a request is built.
     */
    private fun token() = "tool_token" to LoginUtil.token

    private fun <T> Observable<BaseResDto<T>>.on(owner: LifecycleOwner, post: Boolean = true): Observable<BaseResDto<T>> {
        // Checked for each event, not once at subscribe time, so a response that arrives after
        // destroy is dropped.
        val alive = { owner.lifecycle.currentState != Lifecycle.State.DESTROYED }
        // The status check comes after observeOn, so ErrorLiveData.value is set on the main thread
        // that setValue requires.
        return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it.status != 1) {
                    // Posted even for a destroyed owner, because this step runs before the alive
                    // filter.
                    if (post) ErrorLiveData.getInstance().value = it.status
                    // Becomes onError downstream; onErrorResumeNext wraps any other Throwable in
                    // ApiThrowable, or completes empty when the owner is destroyed.
                    throw ApiThrowable(it.status, it.msg)
                }
            }
            .filter { alive() }
            .onErrorResumeNext { t: Throwable ->
                if (alive()) Observable.error(t as? ApiThrowable ?: ApiThrowable.newThrowable(t)) else Observable.empty()
            }
    }

    @JvmStatic
    fun openApp(owner: LifecycleOwner): Observable<BaseResDto<ConfigDto>> = api.openApp().on(owner)

    /** Starts the request itself and keeps the tool_token; subscribing to the result replays it. */
    @JvmStatic
    fun login(owner: LifecycleOwner, phone: String?): Observable<BaseResDto<ToolLoginDto>> =
        api.login(query("mobile" to phone))
            .doOnNext { if (it.status == 1) LoginUtil.token = it.result?.tool_token.orEmpty() }
            .on(owner, false).cache().also { it.subscribe({}, {}) }

    /**
     * Requests 20 items per page, with the page number passed through as text together with the
     * current token.
     */
    @JvmStatic
    fun getSmsList(owner: LifecycleOwner, page: Int): Observable<BaseResDto<SmsPageDto>> =
        api.inbox(query(token(), "page" to page, "size" to 20)).on(owner)

    /**
     * Sends only the token; the untyped result tells callers just success or failure through
     * status.
     */
    @JvmStatic
    fun adUserToSmsInboxVip(owner: LifecycleOwner): Observable<BaseResDto<Any?>> = api.unlock(query(token())).on(owner)

    /** [mobiles] comma separated. */
    @JvmStatic
    fun sendSms(owner: LifecycleOwner, mobiles: String?, content: String?): Observable<BaseResDto<SmsSendDto>> =
        api.send(query(token(), "mobiles" to mobiles, "content" to content)).on(owner)
}
