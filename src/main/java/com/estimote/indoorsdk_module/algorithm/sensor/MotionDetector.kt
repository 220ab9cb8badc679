/*
 * Contract for consumers of sensor events that report whether motion is currently detected.
 */
package com.estimote.indoorsdk_module.algorithm.sensor

interface MotionDetector {

    fun start()

    fun stop()

    fun onSensorEvent(event: EstimoteSensorEvent)

    fun isActive(): Boolean

}
