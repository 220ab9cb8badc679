package com.estimote.indoorsdk_module.algorithm.distance

import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithDistance

/**
 * Filters one beacon's new distance against its previous one, which is null for a new beacon.
 */
interface DistanceFilter {
    fun filter(previousBeacon: BeaconWithDistance?, newDistance: BeaconWithDistance): BeaconWithDistance
}
