// Stand-in for the Skald logging library, which no registry serves: the members this project
// calls, writing to android.util.Log.
package com.wafel.skald.api

import android.util.Log

class SkaldLogger(private val tag: String) {

    fun debug(message: String) {
        Log.d(tag, message)
    }

    fun error(message: String) {
        Log.e(tag, message)
    }
}

/**
 * A logger tagged with the class's simple name.
 */
fun createLogger(clazz: Class<*>): SkaldLogger = SkaldLogger(clazz.simpleName)
