/*
 * Gson model of one analytics event; each annotation fixes its JSON key, so renaming a property
 * leaves the wire format unchanged.
 */
package com.estimote.indoorsdk_module.cloud

import com.google.gson.annotations.SerializedName

data class AnalyticsEvent(
    @SerializedName("event") val name: String,
    @SerializedName("app_name") val appName: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_model") val deviceModel: String,
    @SerializedName("sdk_version") val sdkVersion: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("location_identifier") val locationId: String,
    @SerializedName("date") val timestamp: String
)
