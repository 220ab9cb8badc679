/*
 * Receives positioning results: a position inside the location, or notice of being outside it.
 */
package com.estimote.indoorsdk_module.algorithm

import android.support.annotation.Keep

import com.estimote.indoorsdk_module.cloud.LocationPosition

@Keep
interface OnPositionUpdateListener {

    fun onPositionUpdate(locationPosition: LocationPosition)

    fun onPositionOutsideLocation()
}
