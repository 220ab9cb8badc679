package com.estimote.indoorsdk_module.testing

import android.provider.Settings
import com.estimote.indoorsdk_module.algorithm.OnPositionUpdateListener
import com.estimote.indoorsdk_module.cloud.LocationPosition
import org.robolectric.RuntimeEnvironment
import java.util.Collections

/**
 * The host's part: a phone always has an ANDROID_ID.
 */
fun setUpDevice() = RuntimeEnvironment.getApplication().also {
    Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
}

/**
 * Keeps every position and counts the outside-location events.
 */
class RecordingListener : OnPositionUpdateListener {
    val positions: MutableList<LocationPosition> = Collections.synchronizedList(mutableListOf())
    @Volatile var outsideEvents = 0

    override fun onPositionUpdate(locationPosition: LocationPosition) {
        positions.add(locationPosition)
    }

    override fun onPositionOutsideLocation() {
        outsideEvents++
    }
}

/**
 * Waits on this thread until [condition] holds.
 */
fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        if (System.currentTimeMillis() > deadline) throw AssertionError("Condition not met within $timeoutMillis ms")
        Thread.sleep(20)
    }
}
