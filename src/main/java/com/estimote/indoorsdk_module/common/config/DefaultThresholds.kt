/*
 * Exposes MainConfig values under the Config property names, and each getter reads its field again
 * on every access. ConfigSelector returns this set when motion detection is off and the detector
 * is active.
 */
package com.estimote.indoorsdk_module.common.config

import java.util.concurrent.TimeUnit

/**
 * Passes the default MainConfig values through. The other threshold classes differ
 * from this one only where they read a different field.
 */
internal class DefaultThresholds(private val mainConfig: MainConfig) : Config {

    override val rssiOffset: Double get() {
        return mainConfig.rssiOffset
    }

    /**
     * antennaOffset reads slope, so it is -0.58.
     */
    override val antennaOffset: Double get() {
        return mainConfig.slope
    }

    override val environmentOffset: Double get() {
        return mainConfig.estimate
    }

    /**
     * pathLossExponent reads interceptOffset, so it is -8.2.
     */
    override val pathLossExponent: Double get() {
        return mainConfig.interceptOffset
    }

    override val distanceThreshold: Double get() {
        return mainConfig.distanceThreshold
    }

    override val smoothingFactor: Double get() {
        return mainConfig.alphaSlow
    }

    override val blendWeight: Double get() {
        return mainConfig.upperBound
    }

    /**
     * maxDistance reads minDistance. MainConfig sets both minDistance and maxDistance to 5.5, so
     * the value is 5.5 either way.
     */
    override val maxDistance: Double get() {
        return mainConfig.minDistance
    }

    override val sampleCount: Int get() {
        return mainConfig.sampleCount
    }

    override val epsilon: Double get() {
        return mainConfig.epsilon
    }

    override val windowDuration: Double get() {
        return mainConfig.windowDuration
    }

    /**
     * positionJumpThreshold reads pathLossFactor (3.0), while the running and vehicle sets read
     * confidenceLevel (0.8).
     */
    override val positionJumpThreshold: Double get() {
        return mainConfig.pathLossFactor
    }

    override val stablePositionThreshold: Double get() {
        return mainConfig.noiseFactor
    }

    override val rangeLimit: Double get() {
        return mainConfig.rangeLimit
    }

    override val maxSpeed: Double get() {
        return mainConfig.maxSpeed
    }

    override val timeoutAmount: Long get() {
        return mainConfig.timeoutAmount
    }

    override val timeUnit: TimeUnit get() {
        return mainConfig.timeUnit
    }
}
