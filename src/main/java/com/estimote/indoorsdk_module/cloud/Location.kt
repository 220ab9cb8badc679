package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

/**
 * One indoor location as the cloud describes it: its walls, the beacons placed in it and its
 * linear objects (doors, windows), all in the location's own coordinates.
 */
@Keep
data class Location(
    val name: String,
    val identifier: String,
    val public: Boolean,
    val owner: String,
    val orientation: Double,
    val walls: List<LocationWall>,
    val beacons: List<LocationBeacon>,
    val linearObjects: List<LocationLinearObject>
)
