/*
 * Wraps an already built IndoorLocationManager and a BluetoothScanner into
 * ScanningIndoorLocationManagerWrapper, with its own logger and an error callback. All external
 * objects arrive through the constructor. The scanner is re-exposed as a binding so the wrapper's
 * provider receives it by injection, while the manager and the callback are passed straight from
 * fields.
 */
package com.estimote.indoorsdk_module.algorithm.di

import com.estimote.indoorsdk_module.algorithm.IndoorLocationManager
import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManagerWrapper
import com.estimote.indoorsdk_module.logging.Logger
import com.estimote.indoorsdk_module.logging.LoggerFactory
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ScanningModule(
    private val bluetoothScanner: BluetoothScanner,
    private val indoorLocationManager: IndoorLocationManager,
    private val loggingEnabled: Boolean,
    private val onErrorAction: (error: Throwable) -> Unit
) {

    @Provides
    @Singleton
    fun loggerFactory(): LoggerFactory = LoggerFactory(loggingEnabled)

    @Provides
    @Singleton
    fun logger(loggerFactory: LoggerFactory): Logger = loggerFactory.createLogger()

    /**
     * Returns the constructor argument unchanged, making the caller's scanner the component's one
     * BluetoothScanner.
     */
    @Provides
    @Singleton
    fun bluetoothScannerProvider(): BluetoothScanner = bluetoothScanner

    @Provides
    @Singleton
    fun scanningLocationManager(
        bluetoothScanner: BluetoothScanner,
        logger: Logger,
    ): ScanningIndoorLocationManagerWrapper {
        // onErrorAction is passed to the wrapper unchanged; this module never calls it.
        return ScanningIndoorLocationManagerWrapper(
            indoorLocationManager,
            bluetoothScanner,
            logger,
            onErrorAction
        )
    }
}
