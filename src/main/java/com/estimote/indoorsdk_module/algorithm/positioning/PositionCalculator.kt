/*
 * Turns several beacons with their distances into one estimated position in the location.
 */
package com.estimote.indoorsdk_module.algorithm.positioning

import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithDistance
import com.estimote.indoorsdk_module.cloud.LocationPosition

interface PositionCalculator {
    fun estimate(beacons: List<BeaconWithDistance>): LocationPosition
}
