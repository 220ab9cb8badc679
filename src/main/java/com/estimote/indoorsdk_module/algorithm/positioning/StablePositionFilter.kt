/*
 * Holds the reported position steady until recent readings agree it has moved. Every reading goes
 * into the buffer, and the current position switches to the newest reading only when no buffered
 * reading lies within the configured stable threshold of it. The first reading is accepted as is.
 */
package com.estimote.indoorsdk_module.algorithm.positioning

import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.common.buffer.Buffer
import com.estimote.indoorsdk_module.common.config.ConfigProvider
import com.estimote.indoorsdk_module.common.geometry.distance

class StablePositionFilter(
    private val configFactory: ConfigProvider,
    private val planarGeometry: Geometry,
    private val buffer: Buffer<LocationPosition>
) {

    /**
     * Sentinel meaning no position has been accepted yet.
     */
    private val unsetPosition = LocationPosition(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE)

    private var currentPosition = unsetPosition

    fun update(position: LocationPosition): LocationPosition {
        buffer.add(position)

        if (currentPosition == unsetPosition) {
            currentPosition = position
        } else {
            if (allBufferedOutOfRange()) {
                currentPosition = position
            }
        }

        return currentPosition
    }

    // True when every buffered position lies farther than the threshold from the current one
    private fun allBufferedOutOfRange() = buffer.none { it.distance(currentPosition) <= configFactory.select().stablePositionThreshold }
}
