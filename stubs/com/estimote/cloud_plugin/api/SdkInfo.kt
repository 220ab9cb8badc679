// Stand-in for the SDK description type of the maker's cloud plug-in API, which is not served.
package com.estimote.cloud_plugin.api

data class SdkInfo(val sdkVersionName: String, val sdkName: String, val androidOsVersion: String)
