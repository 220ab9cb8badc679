/*
 * Turns one beacon's RSSI reading into the same beacon with an estimated distance.
 */
package com.estimote.indoorsdk_module.algorithm.distance

import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithDistance
import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithRssi

interface DistanceCalculator {
    fun calculate(beaconWithRssi: BeaconWithRssi): BeaconWithDistance
}
