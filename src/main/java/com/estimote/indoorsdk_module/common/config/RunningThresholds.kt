/*
 * ConfigSelector returns this set when motion detection is on and the detector is active. It keeps
 * the default offsets but reads other MainConfig fields for the distance, blending, sample and
 * jump settings.
 */
package com.estimote.indoorsdk_module.common.config

import java.util.concurrent.TimeUnit

internal class RunningThresholds(private val mainConfig: MainConfig) : Config {

    override val rssiOffset: Double get() {
        return mainConfig.rssiOffset
    }

    override val antennaOffset: Double get() {
        return mainConfig.slope
    }

    override val environmentOffset: Double get() {
        return mainConfig.estimate
    }

    override val pathLossExponent: Double get() {
        return mainConfig.interceptOffset
    }

    /**
     * distanceThreshold reads sigmaFactor, so it is 2.4 here against 1.9 in the default set.
     */
    override val distanceThreshold: Double get() {
        return mainConfig.sigmaFactor
    }

    /**
     * alphaFast and alphaSlow are both 0.6, so smoothing matches the default set.
     */
    override val smoothingFactor: Double get() {
        return mainConfig.alphaFast
    }

    /**
     * blendWeight reads variance, which stays 0.0, against upperBound's 1.1 in the default set.
     */
    override val blendWeight: Double get() {
        return mainConfig.variance
    }

    override val maxDistance: Double get() {
        return mainConfig.maxDistance
    }

    /**
     * sampleCount reads minSamples, which gives 1 instead of the default 2.
     */
    override val sampleCount: Int get() {
        return mainConfig.minSamples
    }

    override val epsilon: Double get() {
        return mainConfig.epsilon
    }

    override val windowDuration: Double get() {
        return mainConfig.windowDuration
    }

    /**
     * positionJumpThreshold reads confidenceLevel, which gives 0.8.
     */
    override val positionJumpThreshold: Double get() {
        return mainConfig.confidenceLevel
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
