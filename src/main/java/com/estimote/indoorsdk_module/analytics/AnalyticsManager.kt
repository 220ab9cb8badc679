/*
 * Records one tracking action against a location, identified by its id.
 */
package com.estimote.indoorsdk_module.analytics

interface AnalyticsManager {
    fun report(locationId: String, eventType: TrackingAction)
}
