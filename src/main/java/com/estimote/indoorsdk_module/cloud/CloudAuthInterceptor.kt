/*
 * OkHttp interceptor that adds a JSON Accept header and the provider's User-Agent to every cloud
 * request, then Basic authorization when credentials are present, before passing the request down
 * the chain.
 */
package com.estimote.indoorsdk_module.cloud

import android.content.Context

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CloudAuthInterceptor internal constructor(
    private val context: Context,
    private val cloudCredentials: CloudCredentials,
    private val cloudUserAgentProvider: UserAgentProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader("Accept", "application/json")
            .addHeader("User-Agent", cloudUserAgentProvider.userAgent)
            .build()
        return chain.proceed(addAuthorization(request))
    }

    private fun addAuthorization(request: Request): Request {
        // An empty credential string sends the request with no Authorization header. addHeader
        // appends, so any header of the same name that is already set stays as well.
        if (cloudCredentials.basicAuthorisation.isNotEmpty()) {
            return request.newBuilder()
                .addHeader("Authorization", "Basic ${cloudCredentials.basicAuthorisation}")
                .build()
        } else {
            return request
        }
    }
}
