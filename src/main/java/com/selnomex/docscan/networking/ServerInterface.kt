/*
 * Declares the currency rates call as GET /latest with amount and source currency queries,
 * emitting the raw Retrofit Response once.
 */
package com.selnomex.docscan.networking

import com.selnomex.docscan.models.CurrecyConverterResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ServerInterface {
    @GET("/latest")
    fun getCurrencyRates(@Query("amount") amount: String,
                         @Query("from") from: String): Single<Response<CurrecyConverterResponse>>
}
