/*
 * Runs one deferred step on a view or camera object, picked by the action code, and applies the
 * enabled flag to the target. The target is cast per branch: a CameraSession gets its open
 * permission set, a ControlState is switched active or inactive, a View has its soft input shown,
 * and a PagerRecyclerView has stack-from-end set on its layout manager.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.CameraControl.OperationCanceledException
import androidx.recyclerview.widget.LinearLayoutManager
import cameracontrol.ControlState
import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView
import errors.CompleterHandle
import insets.InsetsControllerLookup
import insets.WindowInsetsHelper
import systemservices.InputMethodUtil

class DeferredViewAction(
    val enabled: Boolean,
    val action: Int,
    val target: Any
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val session = target as CameraSession
                session.openAllowed = enabled
                // Opening is retried only when it is now allowed and the session is in
                // PENDING_OPEN, and tryOpen is passed false.
                if (session.openAllowed && session.state == CameraState.PENDING_OPEN) {
                    session.tryOpen(false)
                }
            }
            1 -> {
                val controlState = target as ControlState
                // Setting the same value again returns early, so a repeated call neither queues a
                // second task nor fails a handle twice.
                if (controlState.active == enabled) return
                controlState.active = enabled
                if (enabled) {
                    // When the control becomes active with pending set, a ControlTask with code 1
                    // is queued on the channel's executor and pending is cleared.
                    if (controlState.pending) {
                        val channel = controlState.channel as BaseChannel
                        channel.executor.execute(ControlTask(channel, 1))
                        controlState.pending = false
                    }
                } else {
                    // When the control becomes inactive, any held completer fails with
                    // OperationCanceledException and is cleared, so it cannot be failed again.
                    val completerHandle = controlState.cancelHandle as CompleterHandle<*>?
                    completerHandle?.also {
                        it.fail(OperationCanceledException("The camera control has became inactive."))
                        controlState.cancelHandle = null
                    }
                }
            }
            2 -> {
                val view = target as View
                if (enabled) {
                    var windowInsetsHelper: WindowInsetsHelper? = null
                    // Below API 30 the helper is built from the hosting Activity's window; from
                    // API 30 it comes from InsetsControllerLookup. If enabled is false, or no
                    // helper is found, the branch falls back to InputMethodManager.showSoftInput.
                    if (Build.VERSION.SDK_INT < 30) {
                        // Walk the context chain up to the hosting activity's window
                        var context: Context? = view.context
                        while (context is ContextWrapper) {
                            if (context is Activity) {
                                val window = context.window
                                if (window != null) {
                                    windowInsetsHelper = WindowInsetsHelper(window, view)
                                }
                                break
                            }
                            context = context.baseContext
                        }
                    } else {
                        windowInsetsHelper = InsetsControllerLookup.getController(view)
                    }
                    if (windowInsetsHelper != null) {
                        // Showing through the insets controller returns early and skips the
                        // input-method fallback.
                        windowInsetsHelper.controller.show()
                        return
                    }
                }
                InputMethodUtil.getSystemService(view.context, InputMethodManager::class.java).showSoftInput(view, 1)
            }
            else -> {
                val pagerView = target as PagerRecyclerView
                val manager: LinearLayoutManager? = pagerView.Y1
                // A null layout manager leaves the pager unchanged.
                if (manager != null) {
                    manager.setStackFromEnd(enabled)
                }
            }
        }
    }
}
