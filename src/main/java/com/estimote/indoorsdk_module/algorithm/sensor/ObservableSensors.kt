/*
 * Wraps SensorManager callbacks in RxJava observables. Each subscription registers its own
 * listener and unregisters it on disposal, and both readings and accuracy changes arrive as
 * EstimoteSensorEvent items.
 */
package com.estimote.indoorsdk_module.algorithm.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class ObservableSensors(private val sensorManager: SensorManager) {

    fun hasSensor(type: Int): Boolean = sensorManager.getDefaultSensor(type) != null

    fun observeSensor(type: Int, samplingDelay: Int): Observable<EstimoteSensorEvent> {
        // This throws IllegalArgumentException when no default sensor of this type exists, so
        // callers check hasSensor first, as MotionDetectionController does.
        require(hasSensor(type),
                { "Sensor with id $type is not available on this device" })

        val sensor = sensorManager.getDefaultSensor(type)

        // Registration is deferred until someone subscribes.
        return Observable.create<EstimoteSensorEvent> { subscriber ->
            val listener = SensorListener(subscriber)
            sensorManager.registerListener(listener, sensor, samplingDelay)
            // Without this the listener would stay registered after the subscriber disposes.
            subscriber.setCancellable { sensorManager.unregisterListener(listener) }
        }
    }

    class SensorListener(private val emitter: ObservableEmitter<EstimoteSensorEvent>) : SensorEventListener {

        override fun onSensorChanged(event: SensorEvent) {
            emitter.onNext(EstimoteSensorEvent(event))
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            // Built from defaults, so values stay empty and containsSensorData stays false.
            emitter.onNext(EstimoteSensorEvent(sensor = sensor, accuracy = accuracy))
        }
    }
}
