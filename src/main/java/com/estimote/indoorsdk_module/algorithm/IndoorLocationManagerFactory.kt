/*
 * Builds an IndoorLocationManager by wiring a dependency-injection component from the caller's
 * context, location, credentials and update interval. The location is first translated to the
 * origin, and that translated value, not the caller's, is what each location-taking module
 * receives. Injection fills the manager field, which create then returns.
 */
package com.estimote.indoorsdk_module.algorithm

import android.content.Context
import android.support.annotation.Keep

import com.estimote.indoorsdk_module.algorithm.di.AndroidContextModule
import com.estimote.indoorsdk_module.algorithm.di.BeaconLocationModule
import com.estimote.indoorsdk_module.algorithm.di.CloudConfigModule
import com.estimote.indoorsdk_module.algorithm.di.ComponentBuilder
import com.estimote.indoorsdk_module.algorithm.di.DefaultModule
import com.estimote.indoorsdk_module.algorithm.di.ListenerModule
import com.estimote.indoorsdk_module.algorithm.di.LocationModule
import com.estimote.indoorsdk_module.algorithm.di.PositionUpdateModule
import com.estimote.indoorsdk_module.algorithm.di.ScannerModule
import com.estimote.indoorsdk_module.cloud.CloudCredentials
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.common.geometry.translateToOrigin

import javax.inject.Inject

@Keep
class IndoorLocationManagerFactory() {

    /**
     * Set only as a side effect of inject(this) in create; being lateinit, reading it before any
     * create call throws.
     */
    @Inject internal lateinit var indoorLocationManager: IndoorLocationManager

    fun create(
            context: Context,
            location: Location,
            cloudCredentials: CloudCredentials,
            positionUpdateIntervalMillis: Long,
            loggingEnabled: Boolean = false
    ): IndoorLocationManager {
        // Computed once so that all modules below share the same translated location.
        val modifiedLocation = location.translateToOrigin()
        // Each call builds a new component and overwrites the field by injecting into this
        // factory.
        ComponentBuilder.builder()
                .setAppModule(CloudConfigModule(context, modifiedLocation, cloudCredentials))
                .setLocationModule(LocationModule(modifiedLocation))
                .setFormatModule(ScannerModule())
                .setAlgorithmModule(BeaconLocationModule(modifiedLocation))
                .setIndoorModule(DefaultModule())
                .setAndroidModule(AndroidContextModule(context))
                .setPositionUpdateModule(PositionUpdateModule(
                        modifiedLocation,
                        positionUpdateIntervalMillis,
                        loggingEnabled
                ))
                .setExecutorModule(ListenerModule())
                .build()
                .inject(this)

        return indoorLocationManager
    }
}
