/*
 * Moves a view position (x, y, orientation) from a start to an end value on one reused
 * ValueAnimator and reports each frame to a callback as a LocationPosition. Duration and
 * interpolator are set once at construction. Each animate call cancels any running animation,
 * replaces the value holders and the update listener, then starts the animator again.
 */
package com.estimote.indoorsdk_module.view.animation

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.animation.Interpolator
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.view.IndoorLocationView

/** Animates a position (x, y and orientation) from a start to an end position. */
class PositionAnimator(private val animationDuration: Long, private val interpolator: Interpolator, private val animator: ValueAnimator) {

    /**
     * These keys name the three value holders and are used again to read each frame's values. They
     * only need to differ from one another.
     */
    private val xProperty = "X"
    private val yProperty = "Y"
    private val orientationProperty = "O"

    init {
        animator.duration = animationDuration
        animator.interpolator = interpolator
    }

    fun animate(
        startPosition: IndoorLocationView.ViewPosition,
        endPosition: IndoorLocationView.ViewPosition,
        listener: (LocationPosition) -> Unit
    ) {
        // Cancelling first makes a new call start again from startPosition instead of carrying on
        // with the earlier run.
        cancelRunningAnimation()

        val xHolder = PropertyValuesHolder.ofFloat(xProperty, startPosition.x.toFloat(), endPosition.x.toFloat())
        val yHolder = PropertyValuesHolder.ofFloat(yProperty, startPosition.y.toFloat(), endPosition.y.toFloat())
        // Each property moves on its own from start to end. At an interpolated fraction of 0.5, an
        // x going from 10 to 30 reads 20.
        val orientationHolder = PropertyValuesHolder.ofFloat(orientationProperty, startPosition.orientation.toFloat(), endPosition.orientation.toFloat())

        animator.setValues(xHolder, yHolder, orientationHolder)

        // Clearing the listeners means only the latest callback gets frames. Without this, the
        // listener from every earlier animate call would keep firing.
        animator.removeAllUpdateListeners()
        animator.addUpdateListener {
            // The casts hold because every holder was built with ofFloat.
            val x = it.getAnimatedValue(xProperty) as Float
            val y = it.getAnimatedValue(yProperty) as Float
            val orientation = it.getAnimatedValue(orientationProperty) as Float

            // Values are widened back to Double, but their precision is that of Float.
            listener(LocationPosition(x.toDouble(), y.toDouble(), orientation.toDouble()))
        }
        animator.start()
    }

    /**
     * Cancel is only called while the animator is running.
     */
    private fun cancelRunningAnimation() {
        if (animator.isRunning) {
            animator.cancel()
        }
    }
}
