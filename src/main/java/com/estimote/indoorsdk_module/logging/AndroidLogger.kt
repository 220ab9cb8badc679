/*
 * Implements Logger by forwarding each message to Android's Log at debug or error level under the
 * tag it is given.
 */
package com.estimote.indoorsdk_module.logging

import android.util.Log

class AndroidLogger(private val tag: String) : Logger {
    override fun debug(message: String) {
        Log.d(tag, message)
    }

    override fun error(message: String) {
        Log.e(tag, message)
    }
}
