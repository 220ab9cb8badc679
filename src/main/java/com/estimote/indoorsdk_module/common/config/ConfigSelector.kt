/*
 * Picks one of four threshold sets, all built once from the same MainConfig, using the motion flag
 * fixed at construction and the detector state checked again on each select() call.
 */
package com.estimote.indoorsdk_module.common.config

import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetector

internal class ConfigSelector(
    mainConfig: MainConfig,
    private val motionDetector: MotionDetector,
    private val motionDetectionEnabled: Boolean
) : ConfigProvider {

    private val defaultThresholds = DefaultThresholds(mainConfig)
    private val runningThresholds = RunningThresholds(mainConfig)
    private val slowThresholds = SlowThresholds(mainConfig)
    private val vehicleThresholds = VehicleThresholds(mainConfig)

    /**
     * With the flag on, an active detector gives RunningThresholds and an inactive one gives
     * VehicleThresholds. With the flag off, they give DefaultThresholds and SlowThresholds.
     */
    override fun select(): Config {
        return if (motionDetectionEnabled) selectMotionThresholds() else selectDefaultThresholds()
    }

    private fun selectMotionThresholds(): Config {
        return if (motionDetector.isActive()) runningThresholds else vehicleThresholds
    }

    private fun selectDefaultThresholds(): Config {
        return if (motionDetector.isActive()) defaultThresholds else slowThresholds
    }
}
