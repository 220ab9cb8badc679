/*
 * A separate single-module component that injects ScanningIndoorLocationManagerFactory; it
 * receives an already built IndoorLocationManager through ScanningModule instead of sharing the
 * IndoorLocationManagerComponent graph.
 */
package com.estimote.indoorsdk_module.algorithm.di

import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManagerFactory
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        ScanningModule::class
    ]
)
interface ScanningLocationManagerComponent {

    fun inject(scanningIndoorLocationManagerFactory: ScanningIndoorLocationManagerFactory)
}
