/*
 * Posts an analytics event header through the indoor cloud API and returns the resulting
 * observable of positioning parameters, subscribing on the RxJava io scheduler instead of the
 * caller's thread.
 */
package com.estimote.indoorsdk_module.cloud.positioning

import com.estimote.indoorsdk_module.cloud.AnalyticsEventHeader
import com.estimote.indoorsdk_module.cloud.IndoorCloudApi
import com.estimote.indoorsdk_module.cloud.PositioningParameters

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

internal class CloudPositioningSource(
    private val api: IndoorCloudApi
) : AnalyticsCloudManager {

    override fun sendEvents(analyticsEventHeader: AnalyticsEventHeader): Observable<PositioningParameters> {
        return api.postPositioningParameters(analyticsEventHeader).subscribeOn(Schedulers.io())
    }
}
