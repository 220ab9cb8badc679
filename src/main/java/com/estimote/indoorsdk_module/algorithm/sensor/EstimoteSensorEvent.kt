/*
 * Holds one sensor callback; the secondary constructor copies a SensorEvent, converting its
 * timestamp from nanoseconds to milliseconds.
 */
package com.estimote.indoorsdk_module.algorithm.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import java.util.concurrent.TimeUnit

data class EstimoteSensorEvent(val values: List<Float> = emptyList(),
                               val sensor: Sensor? = null,
                               val accuracy: Int = 0,
                               val timestampMillis: Long = 0L,
                               val containsSensorData: Boolean = false) {

    /**
     * Only this constructor sets containsSensorData; accuracy-only events built from defaults
     * leave it false.
     */
    constructor(event: SensorEvent) : this(
            event.values.asList(),
            event.sensor,
            event.accuracy,
            TimeUnit.NANOSECONDS.toMillis(event.timestamp),
            true)
}
