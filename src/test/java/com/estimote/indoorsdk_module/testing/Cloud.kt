package com.estimote.indoorsdk_module.testing

import android.os.Looper
import cloud.CloudStandIn
import com.estimote.indoorsdk_module.cloud.CloudCallback
import com.estimote.indoorsdk_module.cloud.CloudCredentials
import com.estimote.indoorsdk_module.cloud.EstimoteCloudException
import com.estimote.indoorsdk_module.cloud.IndoorCloudApi
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Base64

/**
 * The cloud stand-in on a free port with the sample data, and the endpoint setting pointing at it.
 */
fun startCloud(): CloudStandIn = CloudStandIn(0, File("stubs/cloud/data")).start().also {
    System.setProperty(IndoorCloudApi.ENDPOINT_PROPERTY, "http://127.0.0.1:${it.port}/")
}

fun stopCloud(cloud: CloudStandIn) {
    cloud.stop()
    System.clearProperty(IndoorCloudApi.ENDPOINT_PROPERTY)
}

fun credentials(appIdAndToken: String = "sample-app:sample-token") = object : CloudCredentials {
    override val basicAuthorisation: String = Base64.getEncoder().encodeToString(appIdAndToken.toByteArray())
}

/**
 * Runs the main looper until [result] gives a value.
 */
fun <T> awaitOnMainLooper(timeoutMillis: Long = 10_000, result: () -> T?): T {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        result()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("Nothing came within $timeoutMillis ms")
}

/**
 * Keeps what a cloud call answers, and whether it came on the main thread.
 */
class RecordingCallback<T> : CloudCallback<T> {
    var answer: Any? = null
    var onMainThread = false

    override fun success(t: T) = record(t as Any)

    override fun failure(serverException: EstimoteCloudException) = record(serverException)

    private fun record(value: Any) {
        onMainThread = Looper.myLooper() == Looper.getMainLooper()
        answer = value
    }

    fun await(): Any = awaitOnMainLooper { answer }
}
