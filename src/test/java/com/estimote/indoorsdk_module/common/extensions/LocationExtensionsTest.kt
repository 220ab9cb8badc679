/*
 * Checks two geometry helpers of the cloud model on hand-built values, as plain JUnit with no
 * Android runtime.
 */
package com.estimote.indoorsdk_module.common.extensions

import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationBeacon
import com.estimote.indoorsdk_module.cloud.LocationBeaconColor
import com.estimote.indoorsdk_module.cloud.LocationBeaconData
import com.estimote.indoorsdk_module.cloud.LocationLinearObject
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.cloud.LocationWall
import org.junit.Assert.assertEquals
import org.junit.Test

class LocationExtensionsTest {

    @Test
    fun normalizeToOriginShiftsEverythingByTheSmallestWallCoordinates() {
        val beaconData = LocationBeaconData("AA:00:00:00:00:01", LocationBeaconColor.MINT_COCKTAIL)
        // The smallest wall x is -2 and the smallest wall y is 3, so every point moves by (+2,
        // -3). Beacon (1, 4) becomes (3, 1), and the linear object's (0, 3) to (1, 3) becomes (2,
        // 0) to (3, 0), while angles and all other fields stay.
        val location = Location("Hall", "hall", true, "owner", 45.0,
                listOf(LocationWall(-2.0, 3.0, 5.0, 3.0, 0.0), LocationWall(5.0, 3.0, 5.0, 9.0, 90.0)),
                listOf(LocationBeacon(beaconData, LocationPosition(1.0, 4.0, 30.0))),
                listOf(LocationLinearObject(0.0, 3.0, 1.0, 3.0, 0.0, 2)))

        val normalized = location.normalizeToOrigin()

        assertEquals(Location("Hall", "hall", true, "owner", 45.0,
                listOf(LocationWall(0.0, 0.0, 7.0, 0.0, 0.0), LocationWall(7.0, 0.0, 7.0, 6.0, 90.0)),
                listOf(LocationBeacon(beaconData, LocationPosition(3.0, 1.0, 30.0))),
                listOf(LocationLinearObject(2.0, 0.0, 3.0, 0.0, 0.0, 2))), normalized)
    }

    @Test
    fun distanceToIsThePlanarDistance() {
        // Only x and y count: a 3-by-4 step gives 5, and the orientations 90 and 0 change nothing.
        assertEquals(5.0, LocationPosition(1.0, 1.0, 90.0).distanceTo(LocationPosition(4.0, 5.0, 0.0)), 1e-9)
    }
}
