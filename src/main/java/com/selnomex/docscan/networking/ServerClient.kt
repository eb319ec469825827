/*
 * Builds one Retrofit instance on the first request and reuses it for every later service proxy.
 */
package com.selnomex.docscan.networking

import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServerClient {

    /**
     * The base URL comes from a string resource, read through the application context when the
     * object initialises.
     */
    private var currency_base: String = MyApp.applicationContext()
        .getString(R.string.currency_url)
    private var retrofit: Retrofit? = null

    fun requestAccess(): ServerInterface {
        if(retrofit == null){
            retrofit = with(Retrofit.Builder()){
                baseUrl(this@ServerClient.currency_base)
                addConverterFactory(GsonConverterFactory.create())
                addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                build()
            }
        }

        // A new ServerInterface proxy is created on each call, sharing the cached Retrofit
        // configuration.
        return retrofit!!.create(ServerInterface::class.java)
    }

}
