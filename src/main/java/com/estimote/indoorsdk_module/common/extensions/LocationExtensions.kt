/*
 * Extension functions on cloud location models that compute bounds over wall endpoints, translate
 * a location so those minimums become zero, and measure distance between positions.
 * normalizeToOrigin relies on minX and minY, and only walls set the offset, so beacons or linear
 * objects outside the walls' extent end up with negative coordinates.
 */
package com.estimote.indoorsdk_module.common.extensions

import android.support.annotation.Keep

import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry
import com.estimote.indoorsdk_module.algorithm.geometry2.Point2D
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationBeacon
import com.estimote.indoorsdk_module.cloud.LocationLinearObject
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.cloud.LocationWall

// Shifts walls, beacons and linear objects so that the smallest wall coordinates become the origin.
fun Location.normalizeToOrigin(): Location {
    // For example, walls spanning x from 3.0 to 10.0 give offsetX 3.0, so a beacon at x 5.0 moves
    // to 2.0; with no walls both offsets are 0.0 and nothing shifts.
    val offsetX = minX()
    val offsetY = minY()

    val modifiedWalls = walls.map { LocationWall(
            x1 = it.x1 - offsetX,
            y1 = it.y1 - offsetY,
            x2 = it.x2 - offsetX,
            y2 = it.y2 - offsetY,
            orientation = it.orientation
    ) }

    val modifiedBeacons = beacons.map { LocationBeacon(it.beacon, LocationPosition(
            x = it.position.x - offsetX,
            y = it.position.y - offsetY,
            orientation = it.position.orientation
    )) }

    val modifiedObjects = linearObjects.map { LocationLinearObject(
            x1 = it.x1 - offsetX,
            y1 = it.y1 - offsetY,
            x2 = it.x2 - offsetX,
            y2 = it.y2 - offsetY,
            orientation = it.orientation,
            type = it.type
    ) }

    return Location(
            identifier = identifier,
            name = name,
            public = public,
            orientation = orientation,
            owner = owner,
            walls = modifiedWalls,
            beacons = modifiedBeacons,
            linearObjects = modifiedObjects
    )
}

fun Location.maxX(): Double {
    // Collects both endpoints of every wall; an empty wall list yields 0.0 rather than null.
    return walls.map { listOf(it.x1, it.x2) }.flatten().maxOrNull() ?: 0.0
}

fun Location.maxY(): Double {
    return walls.map { listOf(it.y1, it.y2) }.flatten().maxOrNull() ?: 0.0
}

fun Location.minX(): Double {
    return walls.map { listOf(it.x1, it.x2) }.flatten().minOrNull() ?: 0.0
}

fun Location.minY(): Double {
    return walls.map { listOf(it.y1, it.y2) }.flatten().minOrNull() ?: 0.0
}

@Keep
fun LocationPosition.distanceTo(anotherPosition: LocationPosition): Double {
    // Uses only x and y, so neither position's orientation affects the result.
    return Geometry().distance(Point2D(x, y), Point2D(anotherPosition.x, anotherPosition.y))
}
