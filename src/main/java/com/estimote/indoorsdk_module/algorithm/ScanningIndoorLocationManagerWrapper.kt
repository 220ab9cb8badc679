/*
 * Drives an IndoorLocationManager from a low-latency Bluetooth scan: starting positioning starts
 * the manager and a scan whose packets go straight to the manager, and stopping halts both. Scan
 * errors stop the scan, are logged, and are passed to the caller's error callback; the manager
 * itself is not stopped then.
 */
package com.estimote.indoorsdk_module.algorithm

import com.estimote.indoorsdk_module.logging.Logger
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.ScanHandler

class ScanningIndoorLocationManagerWrapper(
        private val indoorLocationManager: IndoorLocationManager,
        private val bluetoothScanner: BluetoothScanner,
        private val logger: Logger,
        private val onErrorAction: ((Throwable) -> Unit)
) : ScanningIndoorLocationManager {

    /**
     * Null until the first start; it is kept after stop, so stopping again calls stop on the same
     * handler.
     */
    private var scanHandler: ScanHandler? = null

    override fun startPositioning() {
        // Stops any earlier scan so repeated starts do not leave two scans running.
        stopScanHandler()
        indoorLocationManager.startPositioning()
        scanHandler = bluetoothScanner
                .estimoteLocationScan()
                .withLowLatencyPowerMode()
                .withOnPacketFoundAction { locationItemFound: EstimoteLocation ->
                    indoorLocationManager.onScannedLocationPackets(locationItemFound)
                }
                .withOnScanErrorAction { error ->
                    stopScanHandler()
                    logger.error("EstimoteLocation scan error. Message: ${error.message}")
                    onErrorAction(error)
                }
                .start()
    }

    override fun stopPositioning() {
        stopScanHandler()
        indoorLocationManager.stopPositioning()
    }

    override fun setOnPositionUpdateListener(onPositionUpdateListener: OnPositionUpdateListener) {
        indoorLocationManager.setOnPositionUpdateListener(onPositionUpdateListener)
    }

    private fun stopScanHandler() {
        scanHandler?.stop()
    }
}
