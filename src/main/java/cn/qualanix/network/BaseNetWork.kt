/*
 * Builds the HTTP stack that every API layer shares. One OkHttpClient is created lazily, with
 * ParamsInterceptor and 15-second connect and 20-second read timeouts. Each base URL gets one
 * Retrofit with Gson and RxJava2 adapters. The base URL comes from the api.base.url system
 * property and is read again on every call.
 */
package cn.qualanix.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class BaseNetWork {
    companion object {
        fun baseUrl(): String = System.getProperty("api.base.url", "https://notary.example")!!.trimEnd('/')

        val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .addInterceptor(ParamsInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build()
        }

        private val retrofits = ConcurrentHashMap<String, Retrofit>()

        fun retrofit(): Retrofit = baseUrl().let { url ->
            retrofits.getOrPut(url) {
                Retrofit.Builder().baseUrl("$url/").client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            }
        }

        fun <T> create(service: Class<T>): T = retrofit().create(service)
    }
}
