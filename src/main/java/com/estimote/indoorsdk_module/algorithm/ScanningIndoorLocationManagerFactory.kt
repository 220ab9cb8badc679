/*
 * Wraps an existing IndoorLocationManager with a Bluetooth scanner by building an injection
 * component from the scanner, manager, logging flag and error callback, then returning the
 * injected wrapper.
 */
package com.estimote.indoorsdk_module.algorithm

import android.support.annotation.Keep

import com.estimote.indoorsdk_module.algorithm.di.ScanningComponentBuilder
import com.estimote.indoorsdk_module.algorithm.di.ScanningModule
import com.estimote.internal_plugins_api.scanning.BluetoothScanner

import javax.inject.Inject

@Keep
class ScanningIndoorLocationManagerFactory() {

    /**
     * Filled by inject(this) in wrapIndoorLocationManagerWithDefaultScanner; being lateinit,
     * reading it before that call throws.
     */
    @Inject
    internal lateinit var scanningIndoorLocationManagerWrapper: ScanningIndoorLocationManagerWrapper

    fun wrapIndoorLocationManagerWithDefaultScanner(
            bluetoothScanner: BluetoothScanner,
            indoorLocationManager: IndoorLocationManager,
            loggingEnabled: Boolean = false,
            onErrorAction: ((Throwable) -> Unit)
    ): ScanningIndoorLocationManager {
        // A new component is built per call, and the field is overwritten each time.
        ScanningComponentBuilder.builder()
                .setBluetoothModule(ScanningModule(
                        bluetoothScanner,
                        indoorLocationManager,
                        loggingEnabled,
                        onErrorAction))
                .build()
                .inject(this)

        return scanningIndoorLocationManagerWrapper
    }
}
