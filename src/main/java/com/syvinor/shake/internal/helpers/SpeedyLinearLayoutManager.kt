/*
 * Lays out a RecyclerView as a plain linear list, but each smooth-scroll request builds a
 * SpeedyScroller aimed at the target position and starts it after a fixed delay. That scroller
 * moves at a set time per inch of screen, not per pixel.
 */
package com.syvinor.shake.internal.helpers

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SpeedyLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val scroller = SpeedyScroller(recyclerView.context)
        scroller.targetPosition = position
        // Starts the scroll 500 ms after the call, posted on the RecyclerView's message queue
        // rather than run at once.
        recyclerView.postDelayed({ startSmoothScroll(scroller) }, 500)
    }

    class SpeedyScroller(context: Context) : LinearSmoothScroller(context) {
        // 150 ms per inch
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Returns milliseconds per pixel: at 480 dpi this is 150 / 480 = 0.3125 ms, so 480
            // pixels, one inch, take 150 ms on a screen of any density.
            return 150f / displayMetrics.densityDpi
        }
    }

    companion object
}
