/*
 * Fetches one location by id, or all locations, and reports each result through a CloudCallback.
 */
package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

@Keep
interface IndoorCloudManager {

    fun getLocation(locationId: String, callback: CloudCallback<in Location>)

    fun getAllLocations(callback: CloudCallback<in List<Location>>)
}
