/*
 * Wraps a view's existing click listener so that each click still reaches that listener and is
 * then recorded as a JSON description of the clicked view and its screen, queued as a CallbackTask
 * on the SDK executor. The tracker holds both views only weakly, so once either view is collected,
 * clicks are still forwarded but nothing is recorded. Each entry point first asks CrashShield
 * whether this tracker is marked crashed, and sends any Throwable to CrashShield rather than
 * letting it reach the view.
 */
package eventtracking

import android.view.View
import app.bridge.BridgeHelper
import app.dispatch.CallbackTask
import sendbird.crash.CrashShield
import java.lang.ref.WeakReference
import java.util.HashSet
import java.util.Locale
import org.json.JSONObject
import sdk.SdkConfig
import viewhierarchy.ViewListenerUtils

class ViewClickTracker(hostView: View, rootView: View, screenName: String) : View.OnClickListener {
    val baseListener: View.OnClickListener?

    val rootViewReference: WeakReference<View>

    val hostViewReference: WeakReference<View>
    val normalizedScreenName: String

    init {
        // Captures whatever click listener the host view has when the tracker is built; onClick
        // forwards every click to it before recording anything.
        baseListener = ViewListenerUtils.getExistingOnClickListener(hostView)
        rootViewReference = WeakReference(rootView)
        hostViewReference = WeakReference(hostView)
        // Lowercases with the default locale and then strips every "activity" substring, e.g.
        // "MainActivity" becomes "mainactivity" and then "main".
        normalizedScreenName = screenName.lowercase(Locale.getDefault()).replace("activity", "")
    }

    fun trackClick() {
        if (CrashShield.isCrashed(this)) {
            return
        }
        try {
            val rootView = rootViewReference.get()
            val hostView = hostViewReference.get()
            // Either view being collected ends tracking quietly, with no report to CrashShield.
            if (rootView == null || hostView == null) {
                return
            }
            // Exceptions from describing the view or building the JSON are dropped silently here,
            // while other Throwables go to the outer handler and are reported.
            try {
                val str = ViewDescriber.getText(hostView)
                // A view with no resolvable path id is not recorded.
                val pathId = PathIdResolver.getPathId(hostView, str) ?: return
                if (BridgeHelper.isHandledFromHistory(pathId, str)) {
                    return
                }
                val jSONObject2 = JSONObject()
                jSONObject2.put("view", ViewDescriber.describe(rootView, hostView))
                jSONObject2.put("screenname", normalizedScreenName)
                // Checked again because the describe and put calls above may have run long enough
                // for the tracker to be marked crashed.
                if (CrashShield.isCrashed(this)) {
                    return
                }
                try {
                    val task = CallbackTask(jSONObject2, str, this, pathId, 5)
                    try {
                        // An executor that rejects or fails the submission only loses this one
                        // record; the click itself is unaffected.
                        SdkConfig.getExecutor().execute(task)
                    } catch (unused: Exception) {
                    }
                } catch (e2: Throwable) {
                    CrashShield.reportCrash(this, e2)
                }
            } catch (unused: Exception) {
            }
        } catch (e2: Throwable) {
            CrashShield.reportCrash(this, e2)
        }
    }

    override fun onClick(view: View) {
        if (CrashShield.isCrashed(this)) {
            return
        }
        try {
            // The original listener runs first, so if it throws, tracking is skipped and the error
            // is reported instead.
            baseListener?.onClick(view)
            trackClick()
        } catch (e2: Throwable) {
            CrashShield.reportCrash(this, e2)
        }
    }

    companion object {
        @JvmField
        val trackedViews = HashSet<Any>()
    }
}
