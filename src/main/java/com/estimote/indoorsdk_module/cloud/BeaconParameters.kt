/*
 * Beacon settings returned inside PositioningParameters; measuredPower defaults to 0.
 */
package com.estimote.indoorsdk_module.cloud

data class BeaconParameters(
    var measuredPower: Int = 0
)
