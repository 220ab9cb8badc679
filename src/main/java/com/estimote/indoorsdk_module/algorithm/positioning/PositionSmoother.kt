/*
 * Smooths a stream of positions by blending each reading with the previous output using a
 * configured weight. The smoothed x and y move to the blend only when it lands farther than a
 * configured jump threshold from them; otherwise only the orientation follows. Both stored
 * positions start at a sentinel and are seeded from the first reading, so one instance must see
 * readings in order.
 */
package com.estimote.indoorsdk_module.algorithm.positioning

import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry
import com.estimote.indoorsdk_module.algorithm.geometry2.Point2D
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.common.config.ConfigProvider

class PositionSmoother(private val configFactory: ConfigProvider, private val planarGeometry: Geometry) {

    /**
     * Sentinel meaning no reading yet; update compares both fields against it.
     */
    private val initialPosition = LocationPosition(-1.0, -1.0, 361.0)
    private var smoothedPosition = initialPosition
    private var lastPosition = initialPosition

    fun update(position: LocationPosition): LocationPosition {
        if (smoothedPosition == initialPosition) {
            smoothedPosition = position
        }

        if (lastPosition == initialPosition) {
            lastPosition = position
        }

        // With weight 0.5, last x 2 and new x 4, the blend gives x 3; the blend, not the raw
        // reading, becomes the next last position.
        return smoothWithThreshold(interpolate(lastPosition, position))
    }

    private fun smoothWithThreshold(position: LocationPosition): LocationPosition {
        val threshold = configFactory.select().positionJumpThreshold
        val distance = planarGeometry.distance(smoothedPosition.toPlanarPoint(), position.toPlanarPoint())

        if (distance > threshold) {
            smoothedPosition = position
            lastPosition = position
            return smoothedPosition
        }

        smoothedPosition = LocationPosition(smoothedPosition.x, smoothedPosition.y, position.orientation)
        lastPosition = position

        return smoothedPosition
    }

    private fun interpolate(lastPosition: LocationPosition, newPosition: LocationPosition): LocationPosition {
        val weight = configFactory.select().smoothingFactor

        val x = weight * lastPosition.x + (1 - weight) * newPosition.x
        val y = weight * lastPosition.y + (1 - weight) * newPosition.y

        return LocationPosition(x, y, newPosition.orientation)
    }

    private fun LocationPosition.toPlanarPoint() = Point2D(x, y)
}
