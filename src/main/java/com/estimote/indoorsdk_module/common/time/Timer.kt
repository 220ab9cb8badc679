package com.estimote.indoorsdk_module.common.time

interface Timer {
    /**
     * The current time in milliseconds since the epoch.
     */
    fun now(): Long
}
