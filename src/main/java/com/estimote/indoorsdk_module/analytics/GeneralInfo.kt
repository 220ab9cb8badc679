/*
 * Holds the app, device and location details that AnalyticsReporter copies into every sent event;
 * each field defaults to empty.
 */
package com.estimote.indoorsdk_module.analytics

data class GeneralInfo(val appName: String = "",
                                val deviceId: String = "",
                                val deviceModel: String = "",
                                val sdkVersion: String = "",
                                val platform: String = "",
                                val locationCloudId: String = "")
