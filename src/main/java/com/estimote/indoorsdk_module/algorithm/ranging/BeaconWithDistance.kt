/*
 * Pairs a beacon with a ranged distance and the reading's timestamp.
 */
package com.estimote.indoorsdk_module.algorithm.ranging

import com.estimote.indoorsdk_module.cloud.LocationBeacon

data class BeaconWithDistance(val beacon: LocationBeacon, val distance: Double, val timestamp: Long)
