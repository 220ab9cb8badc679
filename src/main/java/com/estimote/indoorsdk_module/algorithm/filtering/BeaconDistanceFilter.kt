/*
 * Maps a list of beacons with distances to the list kept.
 */
package com.estimote.indoorsdk_module.algorithm.filtering

import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithDistance

interface BeaconDistanceFilter {
    fun filter(beacons: List<BeaconWithDistance>): List<BeaconWithDistance>
}
