/*
 * Decorates another ScanningIndoorLocationManager so that every position it reports is also
 * uploaded to the Asset Tracking Cloud. Starting and stopping go straight to the wrapped manager.
 * Setting a listener registers a wrapping listener that uploads each update under this session and
 * location, then passes it on to the caller's listener.
 */
package com.estimote.indoorsdk_module.algorithm

import android.content.Context
import android.os.Build
import android.support.annotation.Keep
import android.util.Log

import com.estimote.indoorsdk_module.cloud.AssetTrackingCloudManager
import com.estimote.indoorsdk_module.cloud.AssetTrackingPosition
import com.estimote.indoorsdk_module.cloud.CloudApi
import com.estimote.indoorsdk_module.cloud.CloudHeaderFactory
import com.estimote.indoorsdk_module.cloud.CloudAuthInterceptor
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo

import java.nio.charset.Charset

import kotlin.collections.listOf

/**
 * Class that decorates [ScanningIndoorLocationManager] and will send every [LocationPosition]
 * to Asset Tracking Cloud.
 *
 * @param context Application context.
 * @param sessionId ID under which data will be send to Cloud.
 * @param endpoint Cloud API endpoint.
 * @param cloudCredentials Credentials for accessing Cloud API.
 * @param scanningIndoorLocationManager parent location manager.
 * @param location current Location.
 */
@Keep
class AssetTrackingScanningIndoorLocationManager(
    private val context: Context,
    private val sessionId: String,
    private val endpoint: String,
    private val cloudCredentials: CloudCredentials,
    private val scanningIndoorLocationManager: ScanningIndoorLocationManager,
    private val location: Location
): ScanningIndoorLocationManager {

    /**
     * Built once in init and shared by every wrapping listener this instance registers.
     */
    private val assetTrackingCloudManager: AssetTrackingCloudManager

    /**
     * Builds the cloud stack in dependency order: SDK info feeds the header factory, which feeds
     * the auth interceptor, which configures the API that the cloud manager uses.
     */
    init {
        val cloudSdkInfo = CloudSdkInfo("0.10.0", "EstimoteIndoorSDK", Build.VERSION.RELEASE)
        val headerFactory = CloudHeaderFactory(context, cloudSdkInfo, Charset.forName("ASCII").newEncoder())
        val cloudAuthInterceptor = CloudAuthInterceptor(context, cloudCredentials, headerFactory)
        val cloudApi = CloudApi.create(endpoint, cloudAuthInterceptor)
        this.assetTrackingCloudManager = AssetTrackingCloudManager(cloudApi)
    }

    /**
     * Pure delegation; this class adds no scanning state of its own.
     */
    override fun startPositioning() {
        scanningIndoorLocationManager.startPositioning()
    }

    override fun stopPositioning() {
        scanningIndoorLocationManager.stopPositioning()
    }

    /**
     * The caller's listener is never registered directly; the wrapped manager only sees the
     * uploading wrapper below.
     */
    override fun setOnPositionUpdateListener(onPositionUpdateListener: OnPositionUpdateListener) {
        scanningIndoorLocationManager.setOnPositionUpdateListener(object: OnPositionUpdateListener {
            override fun onPositionUpdate(locationPosition: LocationPosition) {
                // Sends a one-element list per update, with the date in fractional seconds (1500
                // ms gives 1.5).
                assetTrackingCloudManager.sendPositions(listOf(AssetTrackingPosition(
                    sessionId,
                    location.identifier,
                    x = locationPosition.x,
                    y = locationPosition.y,
                    orientation = locationPosition.orientation,
                    date = System.currentTimeMillis()/1000.0
                ))).subscribe({

                }, {
                    // An upload failure is only logged, with no retry, and does not stop the
                    // update reaching the caller.
                    Log.d("Asset Tracking", "Update location to the Cloud failed.")
                })

                // Runs after the upload is subscribed, whether or not it succeeds.
                onPositionUpdateListener.onPositionUpdate(locationPosition)
            }

            // Outside-location events are only forwarded; nothing is uploaded for them.
            override fun onPositionOutsideLocation() {
                onPositionUpdateListener.onPositionOutsideLocation()
            }

        })
    }


}
