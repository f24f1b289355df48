package app.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import animation.AnimatedDrawable
import app.geometry.FrameTime
import frames.FrameClock
import frames.FrameState

/**
 * [Drawable.Callback] whose behaviour depends on [x]:
 * - `0`          — forwards scheduling to the wrapped [Drawable.Callback] in [annotation], if any;
 *                  invalidation is ignored.
 * - `1`          — forwards to the [AnimatedDrawable] in [annotation].
 * - other values — increments [FrameState.invalidations], refreshes [FrameState.frameTime] and
 *                  schedules via [FrameClock.handler].
 */
class DrawableCallbackAdapter(var annotation: Any?, val x: Int) : Drawable.Callback {

    /**
     * annotation must match x: a Drawable.Callback or null for 0, an AnimatedDrawable for 1,
     * otherwise a FrameState. A mismatch throws ClassCastException.
     */
    override fun invalidateDrawable(who: Drawable) {
        when (x) {
            0 -> { }
            1 -> (annotation as AnimatedDrawable).invalidateSelf()
            else -> {
                val state = annotation as FrameState
                // Bumping the counter makes observers of the state redraw.
                state.invalidations.value += 1
                // The frame time is the time elapsed since state.startTime, read on each
                // invalidation.
                state.frameTime.value = FrameTime(FrameClock.elapsedSince(state.startTime))
            }
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        when (x) {
            // With a null annotation, scheduling is silently dropped.
            0 -> (annotation as Drawable.Callback?)?.scheduleDrawable(who, what, `when`)
            1 -> (annotation as AnimatedDrawable).scheduleSelf(what, `when`)
            else -> (FrameClock.handler.value as Handler).postAtTime(what, `when`)
        }
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        when (x) {
            0 -> (annotation as Drawable.Callback?)?.unscheduleDrawable(who, what)
            1 -> (annotation as AnimatedDrawable).unscheduleSelf(what)
            else -> (FrameClock.handler.value as Handler).removeCallbacks(what)
        }
    }
}
