/*
 * Runs each batch of beacons through a stateful distance filter, pairing every beacon with its
 * entry from the previous batch, or null when it is new. The filtered batch then replaces the
 * cache, so calls must arrive in scan order.
 */
package com.estimote.indoorsdk_module.algorithm.filtering

import com.estimote.indoorsdk_module.algorithm.distance.DistanceFilter as StatefulDistanceCalculator
import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithDistance

class StatefulBeaconFilter(private val statefulDistanceCalculator: StatefulDistanceCalculator) :
        BeaconDistanceFilter {

    private var previousBeacons: List<BeaconWithDistance> = emptyList()

    override fun filter(beacons: List<BeaconWithDistance>): List<BeaconWithDistance> =
            pairByMac(beacons, previousBeacons)
                    .calculate(statefulDistanceCalculator)
                    .updateCache()

    private fun pairByMac(
            list: List<BeaconWithDistance>,
            previous: List<BeaconWithDistance>
    ): List<Pair<BeaconWithDistance?, BeaconWithDistance>> =
            list.map { current -> previous.find { it.beacon == current.beacon } to current }

    private fun List<Pair<BeaconWithDistance?, BeaconWithDistance>>.calculate(
            calculator: StatefulDistanceCalculator
    ) =
            map { calculator.filter(it.first, it.second) }

    /**
     * The cache is replaced wholesale, so a beacon missing from one batch starts over with null
     * history when it returns.
     */
    private fun List<BeaconWithDistance>.updateCache() =
            also { previousBeacons = it }
}
