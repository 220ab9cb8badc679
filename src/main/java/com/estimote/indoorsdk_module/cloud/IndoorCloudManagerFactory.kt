/*
 * Builds a Dagger cloud component from the given context and credentials, then injects this
 * factory so that create can return the injected IndoorCloudManager. Each call builds a new
 * component.
 */
package com.estimote.indoorsdk_module.cloud

import android.content.Context
import android.support.annotation.Keep
import com.estimote.indoorsdk_module.di.DaggerCloudComponent
import com.estimote.indoorsdk_module.di.module.CloudModule
import javax.inject.Inject

@Keep
class IndoorCloudManagerFactory {
    @Inject internal lateinit var indoorCloudManager: IndoorCloudManager

    fun create(context: Context, cloudCredentials: CloudCredentials): IndoorCloudManager {
        val indoorSdkComponent = DaggerCloudComponent.builder()
                .setModule(CloudModule(context, cloudCredentials))
                .build()
        // Must run before the return, because reading the lateinit field before injection throws
        // UninitializedPropertyAccessException.
        indoorSdkComponent.inject(this)

        return indoorCloudManager
    }
}
