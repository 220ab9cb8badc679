/*
 * Estimates a position from ranged beacons. With one beacon it returns a precomputed midpoint
 * between that beacon and its Voronoi center. With more beacons it takes a centroid of the beacon
 * positions, each weighted by the inverse square of its distance.
 */
package com.estimote.indoorsdk_module.algorithm.positioning

import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithDistance
import com.estimote.indoorsdk_module.cloud.LocationBeacon
import com.estimote.indoorsdk_module.cloud.LocationPosition
import kotlin.math.pow

class WeightedCentroidEstimator(beaconsWithVoronoiCenters: Map<LocationBeacon, LocationPosition>): PositionCalculator {

    private val midpoints: Map<LocationBeacon, LocationPosition> = beaconsWithVoronoiCenters
            .mapValues {
                LocationPosition((it.key.position.x + it.value.x) / 2, (it.key.position.y + it.value.y) / 2)
            }

    override fun estimate(beacons: List<BeaconWithDistance>): LocationPosition {
        return when(beacons.size) {
            // An empty list has no estimate and is rejected.
            0 -> throw IllegalArgumentException()
            1 -> lookupMidpoint(beacons[0])
            else -> weightedCentroid(beacons)
        }
    }

    private fun lookupMidpoint(it: BeaconWithDistance): LocationPosition {
        // Throws if the beacon was not a key of the constructor map.
        return midpoints[it.beacon]!!
    }

    private fun weightedCentroid(beacons: List<BeaconWithDistance>): LocationPosition {
        // Beacons at x 0 and 4 with distances 1 and 2 weigh 1 and 0.25, giving x = 1 / 1.25 = 0.8;
        // a zero distance makes a weight infinite.
        val denominator = beacons.sumByDouble { 1/ (it.distance).pow(2.0) }
        val xWeightedCentroid = beacons.fold(0.0) { sum, current -> sum + current.beacon.position.x * (1/ (current.distance).pow(2.0)) } / denominator
        val yWeightedCentroid = beacons.fold(0.0) { sum, current -> sum + current.beacon.position.y * (1/ (current.distance).pow(2.0)) } / denominator
        return LocationPosition(xWeightedCentroid, yWeightedCentroid, 0.0)
    }

}
