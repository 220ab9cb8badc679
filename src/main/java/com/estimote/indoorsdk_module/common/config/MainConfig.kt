/*
 * Holds the tuning constants that the threshold classes read through their getters. Every field
 * gets its value at construction.
 */
package com.estimote.indoorsdk_module.common.config

import java.util.concurrent.TimeUnit

class MainConfig {

    val epsilon = 0.000001
    val rssiOffset = -56.0
    val slope = -0.58
    /**
     * estimate and variance have private setters, and nothing in this class assigns them, so every
     * instance reports 0.0 for both.
     */
    var estimate = 0.0
        private set

    val interceptOffset = -8.2
    val alphaSlow = 0.6
    val alphaFast = 0.6
    val decayRate = 0.96
    val stabilityFactor = 0.9
    val upperBound = 1.1
    var variance = 0.0
        private set
    val minDistance = 5.5
    val maxDistance = 5.5
    val sampleCount = 2
    val minSamples = 1
    private val betaSlow = 0.4
    private val betaFast = 0.4
    private val gammaSlow = 0.9
    private val gammaFast = 0.9
    val distanceThreshold = 1.9
    val sigmaFactor = 2.4
    val maxIterations = 8

    val windowDuration = 30.0
    val pathLossFactor = 3.0
    val confidenceLevel = 0.8
    val rangeLimit = 3.0
    val noiseFactor = 1.22
    val maxSpeed = 15.0

    val timeoutAmount = 5L
    val timeUnit = TimeUnit.SECONDS
}
