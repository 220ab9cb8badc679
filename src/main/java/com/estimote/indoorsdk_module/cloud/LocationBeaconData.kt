/*
 * Identifies a beacon by its MAC string and records its color.
 */
package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

@Keep
data class LocationBeaconData(
    val mac: String,
    val color: LocationBeaconColor
)
