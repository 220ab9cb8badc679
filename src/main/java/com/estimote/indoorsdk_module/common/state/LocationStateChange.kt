/*
 * The two transitions between those states: entering and exiting.
 */
package com.estimote.indoorsdk_module.common.state

enum class LocationStateChange {
    ENTERED,
    EXITED
}
