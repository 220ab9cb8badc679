/*
 * Unit tests with fixed inputs for four positioning steps: the distance filter, the position
 * estimator, the stable-position filter and the smoother. All of them read thresholds from one
 * ConfigSelector whose motion detector is never started.
 */
package com.estimote.indoorsdk_module.algorithm.positioning

import com.estimote.indoorsdk_module.algorithm.di.BeaconLocationModule
import com.estimote.indoorsdk_module.algorithm.filtering.DistanceFilter
import com.estimote.indoorsdk_module.algorithm.geometry.ClosestPointFinder
import com.estimote.indoorsdk_module.algorithm.geometry.VoronoiCalculator
import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry
import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithDistance
import com.estimote.indoorsdk_module.algorithm.sensor.RollingMotionDetector
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.common.buffer.RingBuffer
import com.estimote.indoorsdk_module.common.config.ConfigSelector
import com.estimote.indoorsdk_module.common.config.DefaultThresholds
import com.estimote.indoorsdk_module.common.config.MainConfig
import com.estimote.indoorsdk_module.testing.room
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rules between distances and positions, with the thresholds used while no motion is seen
 * (distance ratio 2.4, longest distance 5.5 m, stable range 1.22 m, jump 0.8 m, smoothing 0.9).
 */
class PositioningRulesTest {

    private val mainConfig = MainConfig()
    private val config = ConfigSelector(mainConfig, RollingMotionDetector(DefaultThresholds(mainConfig)), true)
    private val location = room()

    /**
     * A reading for the beacon at that index with the given distance; the last argument is 0.
     */
    private fun at(beacon: Int, distance: Double) = BeaconWithDistance(location.beacons[beacon], distance, 0)

    @Test
    fun distanceFilterKeepsBeaconsNearTheClosestOneAndWithinRange() {
        val beacons = listOf(at(0, 5.0), at(1, 3.0), at(2, 8.0), at(3, 6.0))

        // The closest is 3.0 m, so the ratio bound is 7.2. 5.0 passes both the ratio and the 5.5 m
        // limit, 6.0 fails the limit, and 8.0 fails both.
        assertEquals(listOf(at(0, 5.0), at(1, 3.0)), DistanceFilter(config).filter(beacons))
    }

    @Test
    fun estimatorWeighsBeaconsByInverseSquareDistanceAndPlacesALoneBeaconHalfwayToItsCenter() {
        val voronoi = VoronoiCalculator(config, Geometry(), ClosestPointFinder(Geometry()))
        val estimator = BeaconLocationModule(location).positionCalculator(voronoi)
        val center = voronoi.voronoiCells(location).getValue(location.beacons[0])

        // Weights 1/1² and 1/2², that is 1 and 0.25, give x = (x0 + 0.25·x1)/1.25. With beacon 0
        // at (1, 1), 2.6 requires beacon 1 at x = 9, y = 1.
        assertEquals(LocationPosition(2.6, 1.0, 0.0), estimator.estimate(listOf(at(0, 1.0), at(1, 2.0))))
        // A lone beacon gives the midpoint between its position and its Voronoi center.
        assertEquals(LocationPosition((1.0 + center.x) / 2, (1.0 + center.y) / 2),
                estimator.estimate(listOf(at(0, 1.0))))
    }

    @Test
    fun stablePositionFilterMovesOnlyWhenTheLastPositionsAllLeftTheRange() {
        // The buffer keeps the last two positions fed in.
        val filter = StablePositionFilter(config, Geometry(), RingBuffer(2))

        val outputs = listOf(LocationPosition(0.0, 0.0), LocationPosition(3.0, 0.0), LocationPosition(3.1, 0.0))
                .map { filter.update(it) }

        // (3, 0) is more than 1.22 m away, but (0, 0) is still buffered, so the output holds. Once
        // (3, 0) and (3.1, 0) are both out of range, the output moves to the newest.
        assertEquals(listOf(LocationPosition(0.0, 0.0), LocationPosition(0.0, 0.0), LocationPosition(3.1, 0.0)), outputs)
    }

    @Test
    fun positionSmootherHoldsSmallMovesAndFollowsLargerOnes() {
        val smoother = PositionSmoother(config, Geometry())

        val first = smoother.update(LocationPosition(0.0, 0.0, 0.0))
        val small = smoother.update(LocationPosition(5.0, 0.0, 90.0))
        val large = smoother.update(LocationPosition(5.0, 0.0, 90.0))

        assertEquals(LocationPosition(0.0, 0.0, 0.0), first)
        // The 5 m move keeps x and y at 0 but takes the new orientation of 90.
        assertEquals(LocationPosition(0.0, 0.0, 90.0), small)
        // Repeating the same input moves x part way towards 5, reaching 0.95.
        assertEquals(0.95, large.x, 1e-9)
    }
}
