package com.estimote.indoorsdk_module.algorithm.sensor

import com.estimote.android_ketchup.rx_goodness.rollingBuffer
import com.estimote.indoorsdk_module.common.config.Config
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class RollingMotionDetector(
        private val config: Config
) : MotionDetector {

    private val events: PublishSubject<EstimoteSensorEvent> = PublishSubject.create()
    /**
     * Only the subscription writes this, and stop() leaves it at its last value.
     */
    private var motionDetected: Boolean = false
    private var subscription: Disposable? = null

    override fun start() {
        // The buffer span is sampleCount × windowDuration × 1000 ms, so 3 events and 2.0 s give
        // 6000 ms. Motion means a buffer holds at least sampleCount events, and retry()
        // resubscribes after an error.
        subscription?.dispose()
        subscription = events
                .rollingBuffer((config.sampleCount * secondsToMillis(config.windowDuration)).toLong(), TimeUnit.MILLISECONDS)
                .map { it.size >= config.sampleCount }
                .retry()
                .subscribe { motionDetected = it }
    }

    override fun stop() {
        subscription?.dispose()
    }

    override fun onSensorEvent(event: EstimoteSensorEvent) {
        events.onNext(event)
    }

    override fun isActive(): Boolean {
        return motionDetected
    }

    private fun secondsToMillis(seconds: Double): Double {
        return seconds * 1000
    }
}
