/*
 * Forwards step-detector events from ObservableSensors to a MotionDetector. The stream is built
 * once at construction and is empty on devices without that sensor, so start() then subscribes but
 * nothing arrives.
 */
package com.estimote.indoorsdk_module.algorithm.sensor

import android.hardware.Sensor
import android.hardware.SensorManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class MotionDetectionController(
        observableSensors: ObservableSensors,
        val motionDetector: MotionDetector
) {

    private val sensorType = Sensor.TYPE_STEP_DETECTOR
    private val samplingDelay = SensorManager.SENSOR_DELAY_NORMAL
    private var sensorEvents: Observable<EstimoteSensorEvent> =
            if (observableSensors.hasSensor(sensorType)) observableSensors.observeSensor(sensorType, samplingDelay)
            else Observable.empty();
    private var subscription: Disposable? = null

    fun start() {
        // Disposing first keeps repeated start() calls from forwarding each event twice.
        subscription?.dispose()
        // Accuracy-only events carry no readings and are filtered out.
        subscription = sensorEvents
                .filter { it.containsSensorData }
                .subscribe { motionDetector.onSensorEvent(it) }
    }

    fun stop() {
        // Disposal makes ObservableSensors unregister its sensor listener.
        subscription?.dispose()
    }

}
