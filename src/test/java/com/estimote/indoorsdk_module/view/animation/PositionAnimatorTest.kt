/*
 * Runs PositionAnimator on Robolectric's main looper, advancing its clock with idleFor, and
 * records the frames passed to the callback. The tests check the frames' order and end, and that
 * starting a new animation stops the old one's frames.
 */
package com.estimote.indoorsdk_module.view.animation

import android.animation.ValueAnimator
import android.os.Looper
import android.view.animation.LinearInterpolator
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.view.IndoorLocationView.ViewPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PositionAnimatorTest {

    /**
     * JUnit makes a new instance for each test, so each test has its own animator and
     * ValueAnimator.
     */
    private val animator = PositionAnimator(300, LinearInterpolator(), ValueAnimator())

    @Test
    fun framesRunFromStartToEnd() {
        val frames = mutableListOf<LocationPosition>()

        animator.animate(ViewPosition(0.0, 0.0, 90.0), ViewPosition(10.0, 20.0, 180.0)) { frames.add(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertTrue(frames.size > 2)
        // With a linear interpolator x only grows from 0 to 10, so sorting by x must leave the
        // frames as they came.
        assertEquals(frames.sortedBy { it.x }, frames)
        assertTrue("${frames.first()} turns from the start orientation", frames.first().orientation >= 90.0)
        assertEquals(LocationPosition(10.0, 20.0, 180.0), frames.last())
    }

    @Test
    fun aNewAnimationCancelsTheRunningOne() {
        val first = mutableListOf<LocationPosition>()
        val second = mutableListOf<LocationPosition>()

        animator.animate(ViewPosition(0.0, 0.0, 0.0), ViewPosition(10.0, 10.0, 0.0)) { first.add(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val firstFrames = first.size
        // Started 100 ms into the first animation; from here the first list must stop growing
        // while the second runs to its own target.
        animator.animate(ViewPosition(5.0, 5.0, 0.0), ViewPosition(-4.0, 2.0, 180.0)) { second.add(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertTrue(firstFrames > 0)
        assertEquals(firstFrames, first.size)
        assertEquals(LocationPosition(-4.0, 2.0, 180.0), second.last())
    }
}
