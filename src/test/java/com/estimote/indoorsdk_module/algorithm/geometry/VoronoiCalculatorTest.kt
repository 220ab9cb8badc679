/*
 * Checks that VoronoiCalculator gives each beacon of the test room its own center inside the room.
 * That center must be nearer the beacon than any other beacon's center, at full size and at a
 * tenth of it. The calculator uses default thresholds through a ConfigSelector whose motion
 * detector is never started in this test.
 */
package com.estimote.indoorsdk_module.algorithm.geometry

import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry
import com.estimote.indoorsdk_module.algorithm.sensor.RollingMotionDetector
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.cloud.LocationWall
import com.estimote.indoorsdk_module.common.config.ConfigSelector
import com.estimote.indoorsdk_module.common.config.DefaultThresholds
import com.estimote.indoorsdk_module.common.config.MainConfig
import com.estimote.indoorsdk_module.common.geometry.distance
import com.estimote.indoorsdk_module.testing.room
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VoronoiCalculatorTest {

    private val mainConfig = MainConfig()
    private val calculator = VoronoiCalculator(
            ConfigSelector(mainConfig, RollingMotionDetector(DefaultThresholds(mainConfig)), true),
            Geometry(),
            ClosestPointFinder(Geometry()))

    @Test
    fun eachBeaconOfARoomGetsItsOwnCenterInsideTheRoom() {
        // Scaled to a tenth, the room is 1 m by 0.8 m and its cells are under a metre across.
        listOf(1.0, 0.1).forEach { scale ->
            val location = room().let { room ->
                room.copy(walls = room.walls.map { LocationWall(it.x1 * scale, it.y1 * scale, it.x2 * scale, it.y2 * scale, it.orientation) },
                        beacons = room.beacons.map { it.copy(position = LocationPosition(it.position.x * scale, it.position.y * scale)) })
            }

            // Maps each beacon to its cell's center point.
            val centers = calculator.voronoiCells(location)

            // Every beacon gets exactly one entry, and no other keys appear.
            assertEquals(location.beacons.toSet(), centers.keys)
            // The four centers must all differ, with no two beacons sharing one.
            assertEquals(4, centers.values.toSet().size)
            centers.forEach { (beacon, center) ->
                assertTrue("$center inside", center.x in 0.0..10.0 * scale && center.y in 0.0..8.0 * scale)
                val own = beacon.position.distance(center)
                // The beacon's own center must be strictly nearer than each center of another
                // beacon.
                centers.filterKeys { it != beacon }.values.forEach { other ->
                    assertTrue("$beacon: own $center nearer than $other", own < beacon.position.distance(other))
                }
            }
        }
    }
}
