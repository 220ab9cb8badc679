package com.estimote.indoorsdk_module.cloud

import cloud.CloudStandIn
import com.estimote.indoorsdk_module.testing.RecordingCallback
import com.estimote.indoorsdk_module.testing.credentials
import com.estimote.indoorsdk_module.testing.startCloud
import com.estimote.indoorsdk_module.testing.stopCloud
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IndoorCloudManagerTest {

    private lateinit var cloud: CloudStandIn

    @Before
    fun startCloudStandIn() {
        cloud = startCloud()
    }

    @After
    fun stopCloudStandIn() = stopCloud(cloud)

    @Test
    fun fetchesOneLocationAndAllLocations() {
        val manager = IndoorCloudManagerFactory().create(RuntimeEnvironment.getApplication(), credentials())

        val one = RecordingCallback<Location>().also { manager.getLocation("sample-room", it) }
        // await() gives whichever of success or failure came, so this cast fails the test when the
        // fetch failed.
        val location = one.await() as Location
        assertTrue(one.onMainThread)
        assertEquals("Sample room", location.name)
        assertEquals(4, location.walls.size)
        assertEquals(LocationWall(10.0, 0.0, 10.0, 8.0, 90.0), location.walls[1])
        assertEquals(LocationBeacon(LocationBeaconData("D1:5B:6C:00:00:02", LocationBeaconColor.BLUEBERRY_PIE), LocationPosition(9.0, 1.0)),
                location.beacons[1])

        val all = RecordingCallback<List<Location>>().also { manager.getAllLocations(it) }
        // The test expects the data folder to hold only this room, so the full list must equal a
        // one-element list of it.
        assertEquals(listOf(location), all.await())

        val unknown = RecordingCallback<Location>().also { manager.getLocation("no-such-room", it) }
        val failure = unknown.await() as EstimoteCloudException
        assertEquals(-1, failure.errorCode)
        assertTrue(failure.body!!.contains("404"))
    }

    @Test
    fun refusedCredentialsReachFailure() {
        val manager = IndoorCloudManagerFactory().create(RuntimeEnvironment.getApplication(), credentials("sample-app:wrong"))

        val callback = RecordingCallback<List<Location>>().also { manager.getAllLocations(it) }

        val failure = callback.await() as EstimoteCloudException
        assertTrue(callback.onMainThread)
        assertEquals(-1, failure.errorCode)
        assertTrue(failure.body!!.contains("401"))
    }
}
