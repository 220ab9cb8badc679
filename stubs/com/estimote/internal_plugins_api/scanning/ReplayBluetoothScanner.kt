// Stand-in for the phone's Bluetooth scanner: replays packets from a text file instead of the
// radio. One packet per line: milliseconds from the scan's start, MAC, RSSI, channel. Blank lines
// and lines starting with # are skipped. A file that can't be read or a line that can't be parsed
// ends the scan through the scan-error action, as a phone reports a failed scan.
package com.estimote.internal_plugins_api.scanning

import java.io.File
import java.io.IOException

class ReplayBluetoothScanner(private val packetsFile: File) : BluetoothScanner {

    override fun estimoteLocationScan(): EstimoteLocationScan = ReplayScan()

    private inner class ReplayScan : EstimoteLocationScan, ScanHandler {
        private var onPacketFound: (EstimoteLocation) -> Unit = {}
        private var onScanError: (Throwable) -> Unit = {}
        @Volatile private var stopped = false
        private val thread = Thread { replay() }

        // The file has no power modes to choose from.
        override fun withLowLatencyPowerMode(): EstimoteLocationScan = this

        override fun withOnPacketFoundAction(action: (EstimoteLocation) -> Unit): EstimoteLocationScan =
                apply { onPacketFound = action }

        override fun withOnScanErrorAction(action: (Throwable) -> Unit): EstimoteLocationScan =
                apply { onScanError = action }

        override fun start(): ScanHandler = apply { thread.start() }

        override fun stop() {
            stopped = true
            if (Thread.currentThread() != thread) thread.interrupt()
        }

        private fun replay() {
            val startMillis = System.currentTimeMillis()
            try {
                packetsFile.bufferedReader().useLines { lines ->
                    for (line in lines) {
                        if (stopped) return
                        if (line.isBlank() || line.trimStart().startsWith("#")) continue
                        val (atMillis, packet) = parse(line)
                        Thread.sleep(maxOf(0L, startMillis + atMillis - System.currentTimeMillis()))
                        if (!stopped) onPacketFound(packet)
                    }
                }
            } catch (e: InterruptedException) {
                // stop() ends the replay.
            } catch (e: IOException) {
                if (!stopped) onScanError(e)
            } catch (e: IllegalArgumentException) {
                if (!stopped) onScanError(e)
            }
        }

        private fun parse(line: String): Pair<Long, EstimoteLocation> {
            val fields = line.trim().split(Regex("\\s+"))
            require(fields.size == 4) { "Expected: millis MAC RSSI channel, got: $line" }
            return fields[0].toLong() to EstimoteLocation(fields[1], fields[2].toInt(), fields[3].toInt())
        }
    }
}
