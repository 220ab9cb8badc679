/*
 * Runs the SDK the way an app would, so a maintainer can watch its output. It reads the location
 * id and packet file path from system properties, sets a fixed device id and credentials, and
 * fetches the location by advancing the main looper until a callback answers. The positioning
 * manager is built only after that fetch, because it takes the fetched Location. It is then
 * wrapped with a scanner that replays the packet file, and the run stops after the replay time,
 * plus up to five seconds for an outside event.
 */
package example

import android.os.Looper
import android.provider.Settings
import com.estimote.indoorsdk_module.algorithm.IndoorLocationManagerFactory
import com.estimote.indoorsdk_module.algorithm.OnPositionUpdateListener
import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManagerFactory
import com.estimote.indoorsdk_module.cloud.CloudCallback
import com.estimote.indoorsdk_module.cloud.CloudCredentials
import com.estimote.indoorsdk_module.cloud.EstimoteCloudException
import com.estimote.indoorsdk_module.cloud.IndoorCloudManagerFactory
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.internal_plugins_api.scanning.ReplayBluetoothScanner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The example that example/run starts: it does an app's part, with Robolectric as the phone. It
 * fetches a location from the cloud, then positions in it from the packets that the replaying
 * scanner plays, printing every position and outside-location event. No test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class IndoorExample {

    @Test
    fun run() {
        // When the -D properties are absent, these defaults apply: sample-room and
        // example/packets.txt.
        val locationId = System.getProperty("example.location", "sample-room")
        val packets = File(System.getProperty("example.packets", "example/packets.txt"))
        val context = RuntimeEnvironment.getApplication()
        // Puts a fixed ANDROID_ID into Robolectric's secure settings, so anything that reads it
        // gets the same value on every run.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "example-phone")
        val credentials = object : CloudCredentials {
            // Basic authorisation is the Base64 of the app:token pair.
            override val basicAuthorisation = Base64.getEncoder().encodeToString("sample-app:sample-token".toByteArray())
        }

        // Holds either the Location or the EstimoteCloudException; null means neither callback has
        // run yet.
        var answer: Any? = null
        IndoorCloudManagerFactory().create(context, credentials).getLocation(locationId, object : CloudCallback<Location> {
            override fun success(t: Location) { answer = t }
            override fun failure(serverException: EstimoteCloudException) { answer = serverException }
        })
        // Under Robolectric the main looper runs only when advanced, so this advances it in 50 ms
        // steps until a callback sets answer.
        while (answer == null) shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        // On failure, answer holds the exception, so the as? cast yields null and the run prints
        // it and returns.
        val location = answer as? Location ?: return println("Failed to fetch location $locationId: $answer")
        println("Location: ${location.name}")

        val outside = CountDownLatch(1)
        val manager = IndoorLocationManagerFactory().create(context, location, credentials, 400)
        // Scan errors reach this lambda, which only prints them.
        val scanning = ScanningIndoorLocationManagerFactory().wrapIndoorLocationManagerWithDefaultScanner(
                ReplayBluetoothScanner(packets), manager) { error -> println("Scan error: $error") }
        scanning.setOnPositionUpdateListener(object : OnPositionUpdateListener {
            override fun onPositionUpdate(locationPosition: LocationPosition) = with(locationPosition) {
                println("Position: x=%.2f y=%.2f orientation=%.1f".format(x, y, orientation))
            }

            override fun onPositionOutsideLocation() {
                println("Outside the location")
                // Releases the wait below, so the first outside event ends the run early.
                outside.countDown()
            }
        })
        scanning.startPositioning()
        // Sleeps until the file's last packet time in milliseconds; for example, a last line
        // starting with 9950 sleeps about 10 s.
        Thread.sleep(replayMillis(packets))
        // The result of await is ignored, so a five-second timeout still stops positioning
        // normally.
        outside.await(5, TimeUnit.SECONDS)
        scanning.stopPositioning()
    }

    /**
     * When the last packet of the file is due, or 0 when there is none to read.
     */
    private fun replayMillis(packets: File): Long =
            packets.takeIf { it.canRead() }?.readLines()?.mapNotNull { it.trim().substringBefore(' ').toLongOrNull() }?.maxOrNull() ?: 0
}
