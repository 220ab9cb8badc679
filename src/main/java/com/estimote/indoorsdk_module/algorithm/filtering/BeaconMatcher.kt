package com.estimote.indoorsdk_module.algorithm.filtering

import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithRssi
import com.estimote.indoorsdk_module.algorithm.ranging.ScannedBeacon
import com.estimote.indoorsdk_module.cloud.LocationBeacon

/**
 * Helper class for matching beacons found while scanning to all beacons available in the cloud.
 * Returns BeaconWithRssi class - supersets of LocationBeacon class.
 */
class BeaconMatcher {

    /**
     * @param scannedBeacons Beacons found while scanning in the area.
     * @param locationBeacons All beacons of given locationId available in the cloud.
     * @return List of BeaconWithRssi.
     */
    fun matchAll(scannedBeacons: List<ScannedBeacon>, locationBeacons: List<LocationBeacon>) =
            mutableListOf<BeaconWithRssi>().apply {
                // Scanned beacons with no cloud match are dropped. Output keeps scan order, and a
                // beacon scanned twice appears twice.
                scannedBeacons.forEach { scannedBeacon: ScannedBeacon ->
                    match(scannedBeacon, locationBeacons)?.let { add(it) }
                }
            }.toList()

    /**
     * @param scannedBeacon Beacon found while scanning in the area.
     * @param locationBeacons All beacons of given locationId available in the cloud.
     * @return Single BeaconWithRssi or null if no matching locationBeacon found.
     */
    fun match(scannedBeacon: ScannedBeacon, locationBeacons: List<LocationBeacon>) =
            locationBeacons.find { it.beacon.mac.equals(scannedBeacon.id, true) }?.let {
                // The cloud MAC is compared with the scanned id ignoring case, and the first
                // matching cloud beacon wins. RSSI and timestamp come from the scan.
                BeaconWithRssi(it, scannedBeacon.rssi, scannedBeacon.timestamp)
            }
}
