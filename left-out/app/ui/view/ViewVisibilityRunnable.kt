/*
 * Applies a stored visibility value to a target when run, casting the target to the type its kind
 * expects, so a mismatched target throws ClassCastException. Kind 2 sets it on a LikesStateBase,
 * and every kind without a branch, negatives included, on a RoundCornerLayout.
 */
package app.ui.view

import android.view.View
import app.compose.util.ComposeHelpers
import app.ui.LikesStateBase
import com.google.android.material.sidesheet.SideSheetBehavior
import com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout

internal class ViewVisibilityRunnable(
    private val target: Any,
    private val visibility: Int,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as ComposeHelpers).onFontError(visibility)
            1 -> {
                val behavior = target as SideSheetBehavior<*>
                // If p holds no view the change is skipped; otherwise y receives the view, the
                // visibility and false.
                val view = behavior.p.get() as View?
                view?.let { behavior.y(it, visibility, false) }
            }
            2 -> {
                val view = target as LikesStateBase
                view.visibility = visibility
            }
            else -> {
                val view = target as RoundCornerLayout
                view.visibility = visibility
            }
        }
    }
}
