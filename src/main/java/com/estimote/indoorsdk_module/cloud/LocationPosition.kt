/*
 * A point with an orientation; in Kotlin constructor calls, each field defaults to 0.0.
 */
package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

@Keep
data class LocationPosition(
    val x: Double = 0.0,
    val y: Double = 0.0,
    val orientation: Double = 0.0
)
