/*
 * Builds the analytics and cloud side of the component from a Context, the Location and the
 * CloudCredentials. An ASCII encoder and fixed SDK info feed UserAgentProvider, which
 * CloudAuthInterceptor uses for the cloud API client. That client backs CloudPositioningSource,
 * bound as AnalyticsCloudManager. AnalyticsReporter then joins it with the event database, general
 * info, and the date formatter, timer and schedulers from ScannerModule and ListenerModule.
 */
package com.estimote.indoorsdk_module.algorithm.di

import android.content.Context
import android.os.Build
import com.estimote.cloud_plugin.api.SdkInfo
import com.estimote.indoorsdk_module.analytics.AnalyticsManager
import com.estimote.indoorsdk_module.analytics.AnalyticsReporter
import com.estimote.indoorsdk_module.analytics.EventDatabase
import com.estimote.indoorsdk_module.analytics.EventRepository
import com.estimote.indoorsdk_module.analytics.GeneralInfo
import com.estimote.indoorsdk_module.analytics.GeneralInfoFactory
import com.estimote.indoorsdk_module.cloud.CloudAuthInterceptor
import com.estimote.indoorsdk_module.cloud.CloudCredentials
import com.estimote.indoorsdk_module.cloud.IndoorCloudApi
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.UserAgentProvider
import com.estimote.indoorsdk_module.cloud.positioning.AnalyticsCloudManager
import com.estimote.indoorsdk_module.cloud.positioning.CloudPositioningSource
import com.estimote.indoorsdk_module.common.scheduling.Schedulers2
import com.estimote.indoorsdk_module.common.time.DateFormatter
import com.estimote.indoorsdk_module.common.time.Timer
import dagger.Module
import dagger.Provides
import java.nio.charset.Charset
import java.nio.charset.CharsetEncoder
import javax.inject.Singleton

@Module
class CloudConfigModule(
    private val context: Context,
    private val location: Location,
    private val cloudCredentials: CloudCredentials,
) {

    @Provides
    @Singleton
    fun generalInfo(): GeneralInfo {
        // A fresh GeneralInfoFactory is used and discarded; the GeneralInfo it creates is built
        // once per component from the module's context and location.
        return GeneralInfoFactory().create(context, location)
    }

    @Provides
    @Singleton
    fun analyticsEventRepository(): EventRepository {
        // EventDatabase is the only EventRepository binding and uses the Context passed to this
        // module.
        return EventDatabase(context)
    }

    @Provides
    @Singleton
    fun userAgentProvider(asciiEncoder: CharsetEncoder): UserAgentProvider {
        // SdkInfo is built from fixed literals plus the device's Android release from
        // Build.VERSION.RELEASE.
        return UserAgentProvider(
            context,
            SdkInfo(
                "1.0.1",
                "ExampleIndoorSDK",
                Build.VERSION.RELEASE
            ),
            asciiEncoder
        )
    }

    /**
     * Charset.forName throws for unsupported names, but ASCII is a standard charset that every
     * Java platform supports, so this lookup does not fail; one encoder serves the whole
     * component.
     */
    @Provides
    @Singleton
    fun asciiEncoder(): CharsetEncoder = Charset.forName("ASCII").newEncoder()

    @Provides
    @Singleton
    fun analyticsCloudManager(userAgentProvider: UserAgentProvider): AnalyticsCloudManager {
        // The base URL is fixed in code, so every component reaches the same endpoint whatever its
        // Location; only the credentials and user agent vary.
        return CloudPositioningSource(
            IndoorCloudApi.Factory.createApi(
                "https://cloud.indoor.example/",
                CloudAuthInterceptor(context, cloudCredentials, userAgentProvider)
            )
        )
    }

    @Provides
    @Singleton
    fun analyticsManager(
        generalInfo: GeneralInfo,
        analyticsEventRepository: EventRepository,
        analyticsCloudManager: AnalyticsCloudManager,
        dateFormatter: DateFormatter,
        timer: Timer,
        schedulers: Schedulers2
    ): AnalyticsManager {
        // The schedulers come from ListenerModule, so AnalyticsReporter uses the same Schedulers2
        // instance as IndoorLocationManagerImpl.
        return AnalyticsReporter(
            10,
            generalInfo,
            analyticsEventRepository,
            analyticsCloudManager,
            dateFormatter,
            timer,
            schedulers
        )
    }
}
