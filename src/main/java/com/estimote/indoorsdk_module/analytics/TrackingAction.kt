package com.estimote.indoorsdk_module.analytics

/**
 * Lists the tracked location actions, each carrying the text sent as the event name; toString
 * returns that text.
 */
enum class TrackingAction(val text: String) {

    START_MONITORING_FOR_LOCATION("startMonitoring"),
    STOP_MONITORING_FOR_LOCATION("stopMonitoring"),
    START_POSITIONING("startPositioning"),
    STOP_POSITIONING("stopPositioning");

    override fun toString(): String {
        return text
    }

}
