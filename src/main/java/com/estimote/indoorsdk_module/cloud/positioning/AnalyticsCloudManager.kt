package com.estimote.indoorsdk_module.cloud.positioning

import com.estimote.indoorsdk_module.cloud.AnalyticsEventHeader
import com.estimote.indoorsdk_module.cloud.PositioningParameters

import io.reactivex.Observable

/**
 * Sends a batch of usage events; the cloud answers with the positioning parameters.
 */
interface AnalyticsCloudManager {
    fun sendEvents(analyticsEventHeader: AnalyticsEventHeader): Observable<PositioningParameters>
}
