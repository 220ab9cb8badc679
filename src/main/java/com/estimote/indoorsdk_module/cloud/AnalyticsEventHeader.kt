/*
 * Gson request body for postPositioningParameters: device metadata plus a batch of AnalyticsEvent
 * records under the "events" key.
 */
package com.estimote.indoorsdk_module.cloud

import com.google.gson.annotations.SerializedName

data class AnalyticsEventHeader(
    @SerializedName("device_model") val deviceModel: String,
    @SerializedName("sdk_version") val sdkVersion: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("events")
    val events: List<AnalyticsEvent>
)
