/*
 * Builds the sensor and motion-detection part of the graph from an Android Context. The system
 * SensorManager feeds ObservableSensors, which is paired with the motion detector to form the
 * MotionDetectionController. The detector is built from thresholds derived from MainConfig, which
 * LocationModule provides, so that module must be in the same component. Every binding is
 * @Singleton, so one instance per component is shared by all consumers.
 */
package com.estimote.indoorsdk_module.algorithm.di

import android.content.Context
import android.hardware.SensorManager
import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetectionController
import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetector
import com.estimote.indoorsdk_module.algorithm.sensor.ObservableSensors
import com.estimote.indoorsdk_module.algorithm.sensor.RollingMotionDetector
import com.estimote.indoorsdk_module.common.config.DefaultThresholds
import com.estimote.indoorsdk_module.common.config.MainConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AndroidContextModule(
    private val context: Context,
) {

    @Provides
    @Singleton
    fun sensorManager(): SensorManager {
        return context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    @Provides
    @Singleton
    fun observableSensors(sensorManager: SensorManager): ObservableSensors {
        return ObservableSensors(sensorManager)
    }

    @Provides
    @Singleton
    fun motionDetectorDataSubscriber(
        observableSensors: ObservableSensors,
        motionDetector: MotionDetector
    ): MotionDetectionController {
        // The controller receives the same RollingMotionDetector singleton that LocationModule
        // passes to ConfigSelector and PositionUpdateModule passes to the manager.
        return MotionDetectionController(observableSensors, motionDetector)
    }

    @Provides
    @Singleton
    fun motionDetector(mainConfig: MainConfig): MotionDetector {
        // DefaultThresholds wraps the MainConfig singleton, so the detector reads the same config
        // instance as ConfigSelector.
        return RollingMotionDetector(DefaultThresholds(mainConfig))
    }

}
