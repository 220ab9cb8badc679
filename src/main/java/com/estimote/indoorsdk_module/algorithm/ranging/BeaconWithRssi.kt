/*
 * Pairs a beacon with one received signal strength and its timestamp.
 */
package com.estimote.indoorsdk_module.algorithm.ranging

import com.estimote.indoorsdk_module.cloud.LocationBeacon

data class BeaconWithRssi(val beacon: LocationBeacon, val rssi: Int, val timestamp: Long)
