/*
 * Two values only: the device is inside the location, or outside it.
 */
package com.estimote.indoorsdk_module.common.state

enum class LocationState {
    INSIDE,
    OUTSIDE
}
