package com.estimote.indoorsdk_module.algorithm

import android.content.Context
import android.support.annotation.Keep

import com.estimote.indoorsdk_module.injection.modules.AndroidContextModule
import com.estimote.indoorsdk_module.injection.modules.BeaconLocationModule
import com.estimote.indoorsdk_module.injection.modules.CloudConfigModule
import com.estimote.indoorsdk_module.injection.modules.ComponentBuilder
import com.estimote.indoorsdk_module.injection.modules.DefaultModule
import com.estimote.indoorsdk_module.injection.modules.ListenerModule
import com.estimote.indoorsdk_module.injection.modules.LocationModule
import com.estimote.indoorsdk_module.injection.modules.PositionUpdateModule
import com.estimote.indoorsdk_module.injection.modules.ScannerModule
import com.estimote.indoorsdk_module.cloud.CloudCredentials
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.common.geometry.LocationGeometry

import javax.inject.Inject

@Keep
class IndoorLocationManagerFactory() {

    @Inject internal lateinit var indoorLocationManager: IndoorLocationManager

    fun create(
            context: Context,
            location: Location,
            cloudCredentials: CloudCredentials,
            positionUpdateIntervalMillis: Long,
            loggingEnabled: Boolean = false
    ): IndoorLocationManager {
        // Every module below gets the translated location, not the one passed in, so all
        // coordinates the manager uses share the origin set by translateToOrigin.
        val modifiedLocation = LocationGeometry.translateToOrigin(location)
        // Building the component injects indoorLocationManager into this factory; each call to
        // create builds a new component and overwrites the field.
        ComponentBuilder.builder()
                .cloudConfigModule(CloudConfigModule(context, modifiedLocation, cloudCredentials))
                .locationModule(LocationModule(modifiedLocation))
                .scannerModule(ScannerModule())
                .beaconLocationModule(BeaconLocationModule(modifiedLocation))
                .defaultModule(DefaultModule())
                .androidContextModule(AndroidContextModule(context))
                .positionUpdateModule(PositionUpdateModule(
                        modifiedLocation,
                        positionUpdateIntervalMillis,
                        loggingEnabled
                ))
                .listenerModule(ListenerModule())
                .build()
                .inject(this)

        // Read only after inject; reading the lateinit field earlier would throw
        // UninitializedPropertyAccessException.
        return indoorLocationManager
    }
}
