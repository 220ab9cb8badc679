/*
 * Runs the positioning manager end to end under Robolectric. The checks are: synthetic packets
 * give positions and one outside event; start and stop calls reach the cloud in batches; a refused
 * batch stays stored until a manager with valid credentials sends it; and steps, motion or beacon
 * count choose which thresholds the config provider returns. The helpers give each test the same
 * device and room. startCloud returns an object that records received events, and stopCloud runs
 * in finally so that a failing assertion still releases it.
 */
package com.estimote.indoorsdk_module.algorithm

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.estimote.indoorsdk_module.algorithm.di.AndroidContextModule
import com.estimote.indoorsdk_module.algorithm.di.LocationModule
import com.estimote.indoorsdk_module.algorithm.di.PositionUpdateModule
import com.estimote.indoorsdk_module.algorithm.sensor.EstimoteSensorEvent
import com.estimote.indoorsdk_module.algorithm.sensor.RollingMotionDetector
import com.estimote.indoorsdk_module.analytics.EventDatabase
import com.estimote.indoorsdk_module.common.config.DefaultThresholds
import com.estimote.indoorsdk_module.common.config.MainConfig
import com.estimote.indoorsdk_module.common.config.RunningThresholds
import com.estimote.indoorsdk_module.common.config.SlowThresholds
import com.estimote.indoorsdk_module.common.config.VehicleThresholds
import com.estimote.indoorsdk_module.common.geometry.distance
import com.estimote.indoorsdk_module.logging.AndroidLogger
import com.estimote.indoorsdk_module.logging.NoOpLogger
import com.estimote.indoorsdk_module.testing.RecordingListener
import com.estimote.indoorsdk_module.testing.credentials
import com.estimote.indoorsdk_module.testing.room
import com.estimote.indoorsdk_module.testing.setUpDevice
import com.estimote.indoorsdk_module.testing.startCloud
import com.estimote.indoorsdk_module.testing.stopCloud
import com.estimote.indoorsdk_module.testing.waitFor
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSensorManager
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class IndoorLocationManagerTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own context and room.
     */
    private val context = setUpDevice()
    private val location = room()

    @Test
    fun packetsGivePositionsNearTheStrongestBeaconThenSilenceGivesOneOutsideEvent() {
        val manager = IndoorLocationManagerFactory().create(context, location, credentials(), 200)
        val listener = RecordingListener()
        manager.setOnPositionUpdateListener(listener)
        manager.startPositioning()

        // The third beacon gets the loudest signal, -58 against -64 for the others.
        val strongest = location.beacons[2]
        // Fifty rounds 40 ms apart give about two seconds of packets.
        repeat(50) {
            location.beacons.forEach { beacon ->
                val rssi = if (beacon == strongest) -58 else -64
                // MACs are sent in lowercase, so positions appear only if MAC matching ignores
                // case.
                manager.onScannedLocationPackets(EstimoteLocation(beacon.beacon.mac.lowercase(), rssi, 37))
            }
            // Louder than any room beacon, but from a MAC that the room lacks; the assertions
            // below still require positions to favour the strongest room beacon.
            manager.onScannedLocationPackets(EstimoteLocation("FF:FF:FF:FF:FF:FF", -40, 37))
            Thread.sleep(40)
        }
        // Once packets stop, the manager must notice the silence and report leaving the location;
        // waitFor blocks until it does.
        waitFor { listener.outsideEvents > 0 }
        // The extra 1.5 s gives a second outside event time to arrive, which the check of exactly
        // one would then catch.
        Thread.sleep(1500)
        manager.stopPositioning()

        assertEquals(1, listener.outsideEvents)
        // At least five positions must come out of the two seconds of packets.
        assertTrue(listener.positions.size >= 5)
        listener.positions.forEach { position ->
            assertTrue("$position inside", position.x in 0.0..10.0 && position.y in 0.0..8.0)
            // Each position must be strictly nearer the strongest beacon than any other beacon.
            location.beacons.filter { it != strongest }.forEach { other ->
                assertTrue("$position nearer the strongest beacon",
                        position.distance(strongest.position) < position.distance(other.position))
            }
        }
    }

    @Test
    fun startsAndStopsAreSentToTheCloudInOneBatchOfTen() {
        val cloud = startCloud()
        try {
            val store = EventDatabase(context)
            // The store must start empty, or leftovers would spoil the counts of ten below.
            assertEquals(0, store.count())
            val manager = IndoorLocationManagerFactory().create(context, location, credentials(), 200)
            // Five start/stop pairs make ten events, alternating start and stop.
            repeat(5) {
                manager.startPositioning()
                manager.stopPositioning()
            }

            // Needs all ten received and the store emptied, which shows that sent events are
            // deleted.
            waitFor { cloud.receivedEvents.size == 10 && store.count() == 0 }
            assertEquals(List(5) { listOf("startPositioning", "stopPositioning") }.flatten(),
                    cloud.receivedEvents.map { it.get("event").asString })
            // Only the first event's device_id is checked.
            assertEquals("test-device", cloud.receivedEvents[0].get("device_id").asString)
        } finally {
            stopCloud(cloud)
        }
    }

    @Test
    fun aRefusedBatchStaysInTheStoreWithoutAnUnhandledErrorAndIsSentLater() {
        val cloud = startCloud()
        val unhandled = Collections.synchronizedList(mutableListOf<Throwable>())
        // RxJava sends errors it cannot deliver to this global handler; collecting them lets the
        // test require that there are none.
        RxJavaPlugins.setErrorHandler { unhandled.add(it) }
        try {
            val store = EventDatabase(context)
            assertEquals(0, store.count())
            // A wrong token, so the cloud refuses every batch from this manager.
            val refused = IndoorLocationManagerFactory().create(context, location, credentials("sample-app:wrong"), 200)
            repeat(5) {
                refused.startPositioning()
                refused.stopPositioning()
            }
            // The ten refused events stay in the store rather than being dropped.
            waitFor { store.count() == 10 }

            // Its start event brings the store to eleven; ten received with one left means one
            // batch of ten goes out and the newest waits.
            IndoorLocationManagerFactory().create(context, location, credentials(), 200).startPositioning()

            waitFor { cloud.receivedEvents.size == 10 && store.count() == 1 }
            // The refusal must not surface as an unhandled RxJava error.
            assertEquals(emptyList<Throwable>(), unhandled.toList())
        } finally {
            // Restores RxJava's default handler, so later tests are unaffected.
            RxJavaPlugins.reset()
            stopCloud(cloud)
        }
    }

    @Test
    fun stepsSwitchToRunningThresholds() {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val shadowSensorManager: ShadowSensorManager = shadowOf(sensorManager)
        // Robolectric's sensor manager has no step detector until one is added.
        val stepDetector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR)
        shadowSensorManager.addSensor(stepDetector)
        val mainConfig = MainConfig()
        val androidModule = AndroidContextModule(context)
        val motionDetector = androidModule.motionDetector(mainConfig)
        // Subscribes the detector to the sensor stream; the config provider reads that same
        // detector.
        val controller = androidModule.motionDetectorDataSubscriber(
                androidModule.observableSensors(androidModule.sensorManager()), motionDetector)
        val configProvider = LocationModule(location).configFactory(mainConfig, motionDetector)
        motionDetector.start()
        controller.start()

        // With no steps seen yet, the provider gives vehicle thresholds.
        assertTrue(configProvider.select() is VehicleThresholds)
        // Two step events at the same timestamp are enough to switch to running thresholds.
        repeat(2) {
            shadowSensorManager.sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(stepDetector, floatArrayOf(1f)).setTimestamp(1).build())
        }
        assertTrue(configProvider.select() is RunningThresholds)

        // The third argument chooses the logger: true gives AndroidLogger and false gives
        // NoOpLogger.
        val logging = PositionUpdateModule(location, 200, true)
        assertTrue(logging.logger(logging.loggerFactory()) is AndroidLogger)
        val silent = PositionUpdateModule(location, 200, false)
        assertTrue(silent.logger(silent.loggerFactory()) is NoOpLogger)
    }

    @Test
    fun withMoreBeaconsThanMaxIterationsMotionPicksDefaultOverSlowThresholds() {
        val mainConfig = MainConfig()
        // Three copies of the room's beacons, to exceed the limit that the test's name refers to.
        val crowded = location.copy(beacons = List(3) { location.beacons }.flatten())
        // Motion is fed straight to onSensorEvent, with no Android sensors involved.
        val motionDetector = RollingMotionDetector(DefaultThresholds(mainConfig))
        val configProvider = LocationModule(crowded).configFactory(mainConfig, motionDetector)
        motionDetector.start()

        // Before any motion, the crowded location gives slow thresholds.
        assertTrue(configProvider.select() is SlowThresholds)
        // Two events carrying sensor data count as motion and switch the provider to default
        // thresholds.
        repeat(2) { motionDetector.onSensorEvent(EstimoteSensorEvent(containsSensorData = true)) }
        assertTrue(configProvider.select() is DefaultThresholds)
    }
}
