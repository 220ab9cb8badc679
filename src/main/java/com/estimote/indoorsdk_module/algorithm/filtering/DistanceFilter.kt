package com.estimote.indoorsdk_module.algorithm.filtering

import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithDistance
import com.estimote.indoorsdk_module.common.config.ConfigProvider

/**
 * Filters given list of beacons based on their measured distance.
 * Removes all beacons whose distance is not below the distance of the closest beacon
 * multiplied by [Config.distanceThreshold].
 * Then removes beacons with distances not smaller than [Config.maxDistance].
 */
internal class DistanceFilter(private val configFactory: ConfigProvider) : BeaconDistanceFilter {

    /**
     * Filters given list of beacons based on their measured distance.
     */
    override fun filter(beacons: List<BeaconWithDistance>): List<BeaconWithDistance> =
            if (beacons.isEmpty()) beacons else beacons.sortedBy { it.distance }.run {
                // An empty list is handed back as it is: empty batches signal leaving the location.
                val closestBeaconDistance = this[0].distance
                // This filters the unsorted input, so input order is kept. With closest 2.0 and
                // ratio 1.5, only distances below 3.0 stay. A ratio of 1 or less drops every
                // beacon.
                beacons.filter { it.distance < closestBeaconDistance * configFactory.select().distanceThreshold }
            }.filter {
                it.distance < configFactory.select().maxDistance
            }
}
