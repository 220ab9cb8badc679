/*
 * Tests the scanning wrapper on generated packet files. wrap writes the lines to a temporary file
 * and wraps a new manager with a ReplayBluetoothScanner, adding each scan error to a shared list.
 * The first test checks that positions favour the loudest beacon and stop once positioning stops.
 * The second inserts one malformed line and expects a single NumberFormatException, followed by
 * one outside event once the scan has ended.
 */
package com.estimote.indoorsdk_module.algorithm

import com.estimote.indoorsdk_module.common.geometry.distance
import com.estimote.indoorsdk_module.testing.RecordingListener
import com.estimote.indoorsdk_module.testing.credentials
import com.estimote.indoorsdk_module.testing.room
import com.estimote.indoorsdk_module.testing.setUpDevice
import com.estimote.indoorsdk_module.testing.waitFor
import com.estimote.internal_plugins_api.scanning.ReplayBluetoothScanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class ScanningIndoorLocationManagerTest {

    private val context = setUpDevice()
    private val location = room()
    /**
     * The first beacon is the loudest in every generated round.
     */
    private val strongest = location.beacons[0]
    /**
     * Synchronized, so the error callback can add to it from another thread while the test reads
     * it.
     */
    private val errors: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())

    @Test
    fun replayedPacketsGivePositionsUntilStopped() {
        // From 0 to 9999 in 50 ms steps gives 200 rounds, about ten seconds of packets.
        val scanning = wrap(packets(0 until 10_000))
        val listener = RecordingListener()
        scanning.setOnPositionUpdateListener(listener)

        scanning.startPositioning()
        waitFor { listener.positions.size >= 3 }
        scanning.stopPositioning()
        // Taken at stop; one second later it must be unchanged, so no updates arrive after
        // stopPositioning.
        val positionsAtStop = listener.positions.size
        Thread.sleep(1000)

        assertEquals(positionsAtStop, listener.positions.size)
        assertEquals(0, listener.outsideEvents)
        // The well-formed file must give no scan error at all.
        assertTrue(errors.isEmpty())
        listener.positions.forEach { position ->
            location.beacons.filter { it != strongest }.forEach { other ->
                assertTrue(position.distance(strongest.position) < position.distance(other.position))
            }
        }
    }

    @Test
    fun malformedLineStopsTheScanAndReachesOnErrorAction() {
        // The line at 1000 ms has "loud" where the RSSI number goes, so parsing it fails partway
        // through the file.
        val scanning = wrap(packets(0 until 1000) + "1000 D1:5B:6C:00:00:01 loud 37" + packets(1000 until 10_000))
        val listener = RecordingListener()
        scanning.setOnPositionUpdateListener(listener)

        scanning.startPositioning()
        // The manager keeps running: with the scan stopped, it reports leaving the location.
        waitFor(8000) { listener.outsideEvents == 1 }
        scanning.stopPositioning()

        // Exactly one error: the scan ends at the bad line, so later lines are never parsed.
        assertEquals(1, errors.size)
        assertTrue(errors[0] is NumberFormatException)
    }

    private fun wrap(lines: List<String>): ScanningIndoorLocationManager {
        // One packet per line: time in milliseconds, MAC, RSSI, then 37.
        val file = File.createTempFile("packets", ".txt").apply { deleteOnExit(); writeText(lines.joinToString("\n")) }
        val manager = IndoorLocationManagerFactory().create(context, location, credentials(), 200)
        return ScanningIndoorLocationManagerFactory()
                .wrapIndoorLocationManagerWithDefaultScanner(ReplayBluetoothScanner(file), manager) { errors.add(it) }
    }

    /**
     * A packet from each beacon every 50 ms, the first beacon the strongest.
     */
    private fun packets(millis: IntRange): List<String> = millis.filter { it % 50 == 0 }.flatMap { at ->
        location.beacons.map { beacon -> "$at ${beacon.beacon.mac} ${if (beacon == strongest) -58 else -64} 37" }
    }
}
