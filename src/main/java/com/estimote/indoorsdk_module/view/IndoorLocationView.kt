package com.estimote.indoorsdk_module.view

/**
 * Holds the position type that the view's animations run between.
 */
class IndoorLocationView {

    /**
     * A position in view coordinates with its orientation in degrees.
     */
    data class ViewPosition(val x: Double, val y: Double, val orientation: Double)
}
