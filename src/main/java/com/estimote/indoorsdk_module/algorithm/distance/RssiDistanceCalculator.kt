/*
 * Turns a beacon's RSSI into a distance estimate, reading the current Config on each call and
 * keeping the beacon and timestamp unchanged.
 */
package com.estimote.indoorsdk_module.algorithm.distance

import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithDistance
import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithRssi
import com.estimote.indoorsdk_module.common.config.Config
import com.estimote.indoorsdk_module.common.config.ConfigProvider

internal class RssiDistanceCalculator(private val configFactory: ConfigProvider) : DistanceCalculator {

    override fun calculate(beaconWithRssi: BeaconWithRssi): BeaconWithDistance {
        val distance = rssiToDistance(beaconWithRssi.rssi, configFactory.select())
        return BeaconWithDistance(beaconWithRssi.beacon, distance, beaconWithRssi.timestamp)
    }

    /**
     * Converts RSSI to distance with an exponential path loss model.
     */
    private fun rssiToDistance(rssi: Int, config: Config): Double {
        val txPowerOffset = config.rssiOffset
        val environmentOffset = config.environmentOffset
        val antennaOffset = config.antennaOffset
        val pathLossExponent = config.pathLossExponent

        // The three offsets are summed into a reference power that the RSSI is compared against.
        val measuredPower = txPowerOffset + environmentOffset + antennaOffset

        // Example: rssi -70, offsets summing to -60 and exponent 2 give exp(-5), about 0.0067; an
        // RSSI equal to the reference gives 1.0.
        return Math.exp((rssi - measuredPower) / pathLossExponent)
    }

}
