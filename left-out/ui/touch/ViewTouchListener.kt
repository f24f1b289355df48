/*
 * Sends each touch event on a view to one of several handlers, chosen by kind, with target cast to
 * the type that kind expects. Kinds 0, 2 and 3 return false, so the view still handles the event
 * itself, while kind 1 reports either the forwarding or the click result.
 */
package ui.touch

import android.view.MotionEvent
import android.view.View
import app.ui.DetailsFragment
import app.ui.ResultsFragment
import com.hcaptcha.sdk.a_2
import com.syvinor.shake.internal.AttachmentLoader
import touchutils.FragmentTouchHandler

class ViewTouchListener(val target: Any?, val kind: Int) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val kind = this.kind
        var z = true
        val b = target
        when (kind) {
            0 -> {
                b as TapController
                // Reacts only when the finger lifts. onTap sees inTapWindow as false when this tap
                // begins a new sequence, including when the clock moved backwards and made elapsed
                // negative. Before the next event it sees true and the new timestamp.
                if (event.action == MotionEvent.ACTION_UP) {
                    val elapsed = System.currentTimeMillis() - b.lastTapTime
                    // A tap outside the 300 ms window starts a new tap sequence
                    if (elapsed !in 0L..300L) {
                        b.inTapWindow = false
                    }
                    b.onTap()
                    b.inTapWindow = true
                    b.lastTapTime = System.currentTimeMillis()
                }
                return false
            }
            1 -> {
                b as a_2
                // While t is false and the fragment is added with an activity, the event is
                // redispatched to that activity and reported as handled. Otherwise the view's
                // click is performed and its result is returned.
                if (!b.t && b.isAdded) {
                    val activity = b.activity
                    if (activity != null) {
                        activity.dispatchTouchEvent(event)
                        return z
                    }
                }
                z = view.performClick()
                return z
            }
            2 -> {
                val fragment = b as ResultsFragment
                // Notifies the handler first and then performs the click, yet still returns false
                // so that normal touch processing goes on.
                FragmentTouchHandler.onTouched(fragment)
                view.performClick()
                return false
            }
            3 -> {
                val fragment = b as DetailsFragment
                FragmentTouchHandler.onTouched(fragment)
                view.performClick()
                return false
            }
            else -> {
                return AttachmentLoader.B(b as AttachmentLoader, view, event)
            }
        }
    }
}
