package com.estimote.indoorsdk_module.common.config

import java.util.concurrent.TimeUnit

/**
 * The thresholds the positioning steps read. Each threshold class takes them from MainConfig.
 */
interface Config {
    val rssiOffset: Double
    val slope: Double
    val estimate: Double
    val interceptOffset: Double
    val distanceThreshold: Double
    val alphaSlow: Double
    val upperBound: Double
    val minDistance: Double
    val sampleCount: Int
    val epsilon: Double
    val windowDuration: Double
    val pathLossFactor: Double
    val noiseFactor: Double
    val rangeLimit: Double
    val maxSpeed: Double
    val timeoutAmount: Long
    val timeUnit: TimeUnit
}
