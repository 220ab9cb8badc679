/*
 * Holds extension functions that shift a Location so its wall bounding box starts at zero, find
 * that box's edges, and measure the planar distance between two positions. translateToOrigin
 * computes the wall minimums once. It subtracts them from every wall, beacon and linear-object
 * coordinate and copies all other fields into new objects.
 */
package com.estimote.indoorsdk_module.common.geometry

import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry
import com.estimote.indoorsdk_module.algorithm.geometry2.Point2D
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationBeacon
import com.estimote.indoorsdk_module.cloud.LocationLinearObject
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.cloud.LocationWall

// Shifts walls, beacons and linear objects so that the smallest wall coordinates become the origin.
fun Location.translateToOrigin(): Location {
    // The offsets come from walls alone. Example: walls spanning x 2 to 10 and a beacon at x 1
    // give a translated beacon at x -1. With no walls, both offsets are 0.0 and nothing moves.
    val startX = minX()
    val startY = minY()

    val walls = this.walls.map { wall ->
        LocationWall(
            wall.x1 - startX,
            wall.y1 - startY,
            wall.x2 - startX,
            wall.y2 - startY,
            wall.orientation
        )
    }

    val beacons = this.beacons.map { beacon ->
        LocationBeacon(
            beacon.beacon,
            LocationPosition(
                beacon.position.x - startX,
                beacon.position.y - startY,
                beacon.position.orientation
            )
        )
    }

    val linearObjects = this.linearObjects.map { obj ->
        LocationLinearObject(
            obj.x1 - startX,
            obj.y1 - startY,
            obj.x2 - startX,
            obj.y2 - startY,
            obj.orientation,
            obj.type
        )
    }

    return Location(
        this.name,
        this.identifier,
        this.public,
        this.owner,
        this.orientation,
        walls,
        beacons,
        linearObjects
    )
}

/**
 * Only x and y enter the distance. Orientation is ignored.
 */
fun LocationPosition.distance(anotherPosition: LocationPosition): Double {
    return Geometry().distance(
        Point2D(this.x, this.y),
        Point2D(anotherPosition.x, anotherPosition.y)
    )
}

/**
 * An empty walls list makes maxOrNull return null, so the edge falls back to 0.0. The same holds
 * for the other three edges.
 */
fun Location.maxX(): Double = walls
    .flatMap { listOf(it.x1, it.x2) }
    .maxOrNull() ?: 0.0

fun Location.maxY(): Double = walls
    .flatMap { listOf(it.y1, it.y2) }
    .maxOrNull() ?: 0.0

fun Location.minX(): Double = walls
    .flatMap { listOf(it.x1, it.x2) }
    .minOrNull() ?: 0.0

fun Location.minY(): Double = walls
    .flatMap { listOf(it.y1, it.y2) }
    .minOrNull() ?: 0.0
