package com.estimote.indoorsdk_module.algorithm.geometry

import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry
import com.estimote.indoorsdk_module.algorithm.sensor.RollingMotionDetector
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
    private val calculator = MeasurementSource(
            ConfigSelector(mainConfig, RollingMotionDetector(DefaultThresholds(mainConfig)), true),
            Geometry(),
            ClosestPointFinder(Geometry()))

    @Test
    fun eachBeaconOfARoomGetsItsOwnCenterInsideTheRoom() {
        val location = room()

        val centers = calculator.split(location)

        assertEquals(location.beacons.toSet(), centers.keys)
        assertEquals(4, centers.values.toSet().size)
        centers.forEach { (beacon, center) ->
            assertTrue("$center inside", center.x in 0.0..10.0 && center.y in 0.0..8.0)
            val own = beacon.position.distance(center)
            centers.filterKeys { it != beacon }.values.forEach { other ->
                assertTrue("$beacon: own $center nearer than $other", own < beacon.position.distance(other))
            }
        }
    }
}
