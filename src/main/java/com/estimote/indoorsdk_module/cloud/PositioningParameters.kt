/*
 * Gson response of postPositioningParameters, wrapping the beacon parameters.
 */
package com.estimote.indoorsdk_module.cloud

data class PositioningParameters(
    var beaconParameters: BeaconParameters
)
