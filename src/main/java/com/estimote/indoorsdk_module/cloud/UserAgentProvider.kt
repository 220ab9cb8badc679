/*
 * Builds the User-Agent that CloudAuthInterceptor sends, from the app name, device name, Android
 * version and SDK name and version.
 */
package com.estimote.indoorsdk_module.cloud

import android.content.Context
import android.os.Build

import com.estimote.cloud_plugin.api.SdkInfo

import java.nio.charset.CharsetEncoder

class UserAgentProvider(
    private val context: Context,
    private val sdkInfo: SdkInfo,
    private val asciiEncoder: CharsetEncoder
) {

    /**
     * Computed once on first read, then cached.
     */
    val userAgent: String by lazy {
        "${getAppName()} (" +
                "${getDeviceName()};" +
                " Android ${sdkInfo.androidOsVersion}" +
                ") ${sdkInfo.sdkName}/${sdkInfo.sdkVersionName}" +
                " like EstimoteSDK/4.12.0"
    }

    private fun getDeviceName(): String {
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        // Avoids repeating the maker. With manufacturer Acme, model "Acme X1" gives "Acme X1" and
        // model "X1" gives "Acme X1". The check is case-sensitive.
        return if (model.startsWith(manufacturer)) {
            Build.MODEL
        } else {
            "${Build.MANUFACTURER} ${Build.MODEL}"
        }
    }

    private fun getAppName(): String {
        if (context.applicationInfo.labelRes != 0) {
            val name = context.getString(context.applicationInfo.labelRes)
            // A missing or non-ASCII label falls back to the package name.
            if (asciiEncoder.canEncode(name)) {
                return name
            }
        }
        return context.packageName
    }

}
