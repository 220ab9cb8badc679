/*
 * Contract for a positioning engine that is started and stopped, fed scanned location packets, and
 * reports positions through a listener.
 */
package com.estimote.indoorsdk_module.algorithm

import android.support.annotation.Keep

import com.estimote.internal_plugins_api.scanning.EstimoteLocation

@Keep
interface IndoorLocationManager {

    fun startPositioning()

    fun stopPositioning()

    fun setOnPositionUpdateListener(onPositionUpdateListener: OnPositionUpdateListener)

    fun onScannedLocationPackets(estimoteLocationPacket: EstimoteLocation)
}
