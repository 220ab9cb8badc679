/*
 * Reads the wall clock, so values jump when the system time changes.
 */
package com.estimote.indoorsdk_module.common.time

class DefaultTimer : Timer {
    override fun now(): Long = System.currentTimeMillis()
}
