/*
 * Builds one fixed Location with identifier test-room. Its four walls run end to end round the
 * rectangle from the origin with angles 0, 90, 180 and 270, each corner beacon has its own colour
 * and MAC, and the list of linear objects is empty.
 */
package com.estimote.indoorsdk_module.testing

import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationBeacon
import com.estimote.indoorsdk_module.cloud.LocationBeaconColor
import com.estimote.indoorsdk_module.cloud.LocationBeaconData
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.cloud.LocationWall

/**
 * A 10 m by 8 m room with a beacon 1 m in from each corner.
 */
fun room(): Location = Location(
        "Test room", "test-room", false, "owner", 0.0,
        listOf(
                LocationWall(0.0, 0.0, 10.0, 0.0, 0.0),
                LocationWall(10.0, 0.0, 10.0, 8.0, 90.0),
                LocationWall(10.0, 8.0, 0.0, 8.0, 180.0),
                LocationWall(0.0, 8.0, 0.0, 0.0, 270.0)),
        listOf(
                beacon("AA:00:00:00:00:01", LocationBeaconColor.MINT_COCKTAIL, 1.0, 1.0),
                beacon("AA:00:00:00:00:02", LocationBeaconColor.BLUEBERRY_PIE, 9.0, 1.0),
                beacon("AA:00:00:00:00:03", LocationBeaconColor.LEMON_TART, 9.0, 7.0),
                beacon("AA:00:00:00:00:04", LocationBeaconColor.CANDY_FLOSS, 1.0, 7.0)),
        emptyList())

/**
 * Positions are built with two arguments, so each beacon takes LocationPosition's default
 * orientation.
 */
private fun beacon(mac: String, color: LocationBeaconColor, x: Double, y: Double) =
        LocationBeacon(LocationBeaconData(mac, color), LocationPosition(x, y))
