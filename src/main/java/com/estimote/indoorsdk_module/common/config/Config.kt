/*
 * Declares the tuning values that positioning reads: offsets and a path-loss exponent for
 * distances, ratio, range and speed limits, smoothing and blending, sample counts and windows.
 */
package com.estimote.indoorsdk_module.common.config

import java.util.concurrent.TimeUnit

/**
 * The thresholds the positioning steps read. Each threshold class takes them from MainConfig.
 */
interface Config {
    val rssiOffset: Double
    val antennaOffset: Double
    val environmentOffset: Double
    val pathLossExponent: Double
    val distanceThreshold: Double
    val smoothingFactor: Double
    val blendWeight: Double
    val maxDistance: Double
    val sampleCount: Int
    val epsilon: Double
    val windowDuration: Double
    val positionJumpThreshold: Double
    val stablePositionThreshold: Double
    val rangeLimit: Double
    val maxSpeed: Double
    /**
     * Means nothing without timeUnit; the two together give the timeout.
     */
    val timeoutAmount: Long
    val timeUnit: TimeUnit
}
