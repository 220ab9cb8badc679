// Stand-in for the scanner API of the maker's scanning plug-in, which is not served: the members
// this project calls. ReplayBluetoothScanner beside it stands in for the phone's scanner.
package com.estimote.internal_plugins_api.scanning

interface BluetoothScanner {
    fun estimoteLocationScan(): EstimoteLocationScan
}

/**
 * Configures one scan; start() begins it.
 */
interface EstimoteLocationScan {
    fun withLowLatencyPowerMode(): EstimoteLocationScan
    fun withOnPacketFoundAction(action: (EstimoteLocation) -> Unit): EstimoteLocationScan
    fun withOnScanErrorAction(action: (Throwable) -> Unit): EstimoteLocationScan
    fun start(): ScanHandler
}

interface ScanHandler {
    fun stop()
}

/**
 * One packet heard from a location beacon: its MAC address, signal strength and channel.
 */
data class EstimoteLocation(val deviceId: String, val rssi: Int, val channel: Int)
