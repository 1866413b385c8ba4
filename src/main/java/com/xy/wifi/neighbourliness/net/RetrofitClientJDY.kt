/*
 * Retrofit client for the back end. Service declares two JSON POST calls as suspend functions.
 * getService builds a fresh Retrofit with a Gson converter each time it is called.
 */
package com.xy.wifi.neighbourliness.net

import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.app.JDYMyApplication
import com.xy.wifi.neighbourliness.bean.JDYBaseResponse
import com.xy.wifi.neighbourliness.bean.JDYFeedbackBean
import com.xy.wifi.neighbourliness.bean.JDYUpdateBean
import com.xy.wifi.neighbourliness.bean.JDYUpdateRequest
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's back end; its base URL is the api_base_url setting.
 */
class RetrofitClientJDY(private val type: Int) {

    interface Service {
        /**
         * This path is relative and resolves against api_base_url; Retrofit requires that base URL
         * to end in a slash.
         */
        @POST("api/config")
        suspend fun getUpdate(@Body request: JDYUpdateRequest): JDYBaseResponse<JDYUpdateBean>

        @POST("api/feedback")
        suspend fun getFeedResult(@Body bean: JDYFeedbackBean): JDYBaseResponse<String>
    }

    /**
     * Needs JDYMyApplication.context to be set already.
     */
    fun getService(): Service = Retrofit.Builder()
        .baseUrl(JDYMyApplication.context.getString(R.string.api_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Service::class.java)
}
