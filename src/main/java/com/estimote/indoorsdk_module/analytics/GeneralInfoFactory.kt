/*
 * Builds the GeneralInfo for one location from the app's package name, the Android ID, the Build
 * manufacturer and model, fixed SDK version and platform strings, and a readable location
 * description.
 */
package com.estimote.indoorsdk_module.analytics

import android.content.Context
import android.os.Build
import android.provider.Settings

import com.estimote.indoorsdk_module.cloud.Location

internal class GeneralInfoFactory {

    private val platform = "Android"

    fun create(context: Context, location: Location): GeneralInfo {
        return GeneralInfo(
                appName = context.packageName,
                deviceId = getAndroidId(context),
                deviceModel = getDeviceModel(),
                sdkVersion = getSdkVersion(),
                platform = platform,
                locationCloudId = describeLocation(location))
    }

    private fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun getDeviceModel(): String {
        // Avoids repeating the maker: a model already starting with the manufacturer name is used
        // as is; otherwise the two are joined with a space.
        return if (Build.MODEL.startsWith(Build.MANUFACTURER)) {
            Build.MODEL
        } else {
            Build.MANUFACTURER + " " + Build.MODEL
        }
    }

    private fun getSdkVersion(): String {
        return "2.5.3"
    }

    private fun describeLocation(location: Location): String {
        // Example: a location named Office with 4 beacons and identifier office-1 gives "Office"
        // (4, "office-1").
        return "\"${location.name}\" (${location.beacons.size}, \"${location.identifier}\")"
    }

}
