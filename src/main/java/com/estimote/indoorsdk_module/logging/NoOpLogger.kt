/*
 * A Logger that discards every message; LoggerFactory returns it when logging is disabled.
 */
package com.estimote.indoorsdk_module.logging

class NoOpLogger : Logger {
    override fun debug(message: String) {}

    override fun error(message: String) {}
}
