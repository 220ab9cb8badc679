/*
 * Joins eight modules into one singleton-scoped graph and exposes only member injection into
 * IndoorLocationManagerFactory. Modules that take constructor arguments must be supplied when
 * building the component; the Location is held separately by three of them, so all three should be
 * given the same one.
 */
package com.estimote.indoorsdk_module.algorithm.di

import com.estimote.indoorsdk_module.algorithm.IndoorLocationManagerFactory
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        DefaultModule::class,
        BeaconLocationModule::class,
        CloudConfigModule::class,
        ScannerModule::class,
        LocationModule::class,
        AndroidContextModule::class,
        PositionUpdateModule::class,
        ListenerModule::class
    ]
)
interface IndoorLocationManagerComponent {
    fun inject(indoorLocationManagerFactory: IndoorLocationManagerFactory)
}
