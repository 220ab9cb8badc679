package com.estimote.indoorsdk_module.algorithm.distance

import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithDistance
import com.estimote.indoorsdk_module.common.config.Config
import com.estimote.indoorsdk_module.common.config.ConfigProvider

internal class SmoothingDistanceFilter(private val configFactory: ConfigProvider) : DistanceFilter {

    override fun filter(previousBeacon: BeaconWithDistance?,
                        newDistance: BeaconWithDistance): BeaconWithDistance {
        val currentConfig = configFactory.select()
        // The first reading for a beacon passes through unsmoothed.
        if (previousBeacon == null) {
            return newDistance
        } else {
            return blendDistance(newDistance, previousBeacon, currentConfig)
        }
    }

    private fun blendDistance(current: BeaconWithDistance,
                              previous: BeaconWithDistance,
                              config: Config): BeaconWithDistance {
        val locationDelta = current.distance - previous.distance
        val dt = current.timestamp - previous.timestamp
        // Only changes smaller than rangeLimit are smoothed; larger ones are taken as they
        // are.
        if (Math.abs(locationDelta) < config.rangeLimit) {
            val delta = computeSmoothingStep(locationDelta, dt, config)
            return BeaconWithDistance(current.beacon, current.distance + delta, current.timestamp)
        } else {
            return BeaconWithDistance(current.beacon, current.distance, current.timestamp)
        }
    }

    private fun computeSmoothingStep(locationDelta: Double, dt: Long, config: Config): Double {
        // With equal or reversed timestamps, the full delta is returned without clamping.
        if (dt > 0) {
            val absRate = locationDelta * config.blendWeight
            // Step is limited to ±maxSpeed * dt * epsilon. Example: delta 2.0 and blendWeight 0.5
            // give 1.0; maxSpeed 0.001, dt 500 and epsilon 1 give a limit of 0.5, so the step is
            // 0.5.
            val maxDelta = config.maxSpeed * dt * config.epsilon
            return Math.max(-maxDelta, Math.min(maxDelta, absRate))
        } else {
            return locationDelta
        }
    }

}
