/*
 * Dagger module that builds the cloud client from the application context and the stored
 * credentials. The ASCII encoder from provideAsciiEncoder feeds the user-agent provider, and the
 * user-agent provider feeds the auth interceptor inside the manager. Dagger therefore resolves
 * encoder, then user agent, then manager.
 */
package com.estimote.indoorsdk_module.di.module

import android.content.Context
import android.os.Build
import com.estimote.cloud_plugin.api.SdkInfo
import com.estimote.indoorsdk_module.cloud.CloudAuthInterceptor
import com.estimote.indoorsdk_module.cloud.CloudCredentials
import com.estimote.indoorsdk_module.cloud.IndoorCloudApi
import com.estimote.indoorsdk_module.cloud.IndoorCloudManager
import com.estimote.indoorsdk_module.cloud.IndoorCloudManagerImpl
import com.estimote.indoorsdk_module.cloud.UserAgentProvider
import dagger.Module
import dagger.Provides
import java.nio.charset.Charset
import java.nio.charset.CharsetEncoder

@Module
class CloudModule(
    private val context: Context,
    private val cloudCredentials: CloudCredentials
) {

    @Provides
    fun provideIndoorCloudManager(userAgentProvider: UserAgentProvider): IndoorCloudManager {
        val cloudAuthInterceptor = CloudAuthInterceptor(context, cloudCredentials, userAgentProvider)
        // The base address is fixed. Because no scope is declared, every injection builds a new
        // interceptor and API.
        val indoorCloudApi = IndoorCloudApi.Factory.createApi("https://cloud.estimote.com/", cloudAuthInterceptor)

        return IndoorCloudManagerImpl(indoorCloudApi)
    }

    @Provides
    fun provideUserAgentProvider(asciiEncoder: CharsetEncoder) =
        UserAgentProvider(context, SdkInfo("2.5.3", "EstimoteIndoorSDK", Build.VERSION.RELEASE), asciiEncoder)

    @Provides
    fun provideAsciiEncoder() = Charset.forName("ASCII").newEncoder()
}
