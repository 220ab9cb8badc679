/*
 * A logging interface with debug and error levels, implemented by AndroidLogger and NoOpLogger.
 */
package com.estimote.indoorsdk_module.logging

interface Logger {
    fun debug(message: String)
    fun error(message: String)
}
