/*
 * Like IndoorLocationManager but without a packet-feeding method, for managers that scan for
 * themselves.
 */
package com.estimote.indoorsdk_module.algorithm

import android.support.annotation.Keep

@Keep
interface ScanningIndoorLocationManager {

    fun startPositioning()

    fun stopPositioning()

    fun setOnPositionUpdateListener(onPositionUpdateListener: OnPositionUpdateListener)

}
