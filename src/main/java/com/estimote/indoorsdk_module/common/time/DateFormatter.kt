/*
 * Turns a millisecond timestamp into text; the exact format depends on the implementation.
 */
package com.estimote.indoorsdk_module.common.time

interface DateFormatter {
    fun format(timestamp: Long): String
}
