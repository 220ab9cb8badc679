/*
 * Retrofit declaration of the indoor cloud REST endpoints, each returning an RxJava Observable,
 * plus a factory that builds the client. createApi puts the given OkHttp interceptors, such as
 * CloudAuthInterceptor, into a new client, uses Gson for bodies and resolves the relative paths
 * against the base URL.
 */
package com.estimote.indoorsdk_module.cloud

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import io.reactivex.Observable

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface IndoorCloudApi {
    @GET("v1/indoor/locations/{id}")
    fun getLocation(@Path("id") locationId: String): Observable<Location>

    @GET("v1/indoor/locations/")
    fun getAllLocations(): Observable<List<Location>>

    @POST("v1/indoor/positioning_parameters/")
    fun postPositioningParameters(
        @Body header: AnalyticsEventHeader
    ): Observable<PositioningParameters>

    companion object Factory {

        /**
         * Set, this system property replaces every endpoint given to [createApi], for example to
         * point the library at a cloud on this machine.
         */
        const val ENDPOINT_PROPERTY = "indoorsdk.cloud.endpoint"

        /**
         * Creates an instance of [IndoorCloudApi] with the given interceptors and endpoint
         */
        fun createApi(endpoint: String, vararg interceptors: Interceptor): IndoorCloudApi {
            // Each call builds a new OkHttp client. Interceptors run in the order passed, so a
            // later one sees the headers an earlier one added.
            val okHttpBuilder = OkHttpClient().newBuilder()
            for (interceptor in interceptors) {
                okHttpBuilder.addInterceptor(interceptor)
            }
            // The system property is read on every call and wins over the argument. Whichever URL
            // is used must end in a slash, or Retrofit rejects it.
            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty(ENDPOINT_PROPERTY) ?: endpoint)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpBuilder.build())
                .build()
            return retrofit.create(IndoorCloudApi::class.java)
        }
    }
}
