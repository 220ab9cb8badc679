/*
 * Picks a Logger from the enabled flag: an AndroidLogger tagged EstimoteIndoorSDK, or a
 * NoOpLogger. It creates a new instance on each call.
 */
package com.estimote.indoorsdk_module.logging

class LoggerFactory(private val loggingEnabled: Boolean) {
    private val tag = "EstimoteIndoorSDK"

    fun createLogger(): Logger {
        return if (loggingEnabled) {
            AndroidLogger(tag)
        } else {
            NoOpLogger()
        }
    }
}
