/*
 * Shows a load state through Compose: setStatus writes each new state into a MutableStateFlow, and
 * the ComposeView built in createView collects that flow, so the status scaffold recomposes
 * whenever the value changes.
 */
package app.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import app.theme2.AppTheme
import app.support.factory.StatusScaffold
import app.ui.compose.ComposeSlot
import components.StatusComponent
import host.HostContext
import kotlinx.coroutines.flow.MutableStateFlow
import state.LoadState

class StatusFragment : StatusComponent() {
    /**
     * Starts at LoadState.NONE, so the view shows that state until the first setStatus call.
     */
    val status = MutableStateFlow(LoadState.NONE)

    override fun setStatus(status: LoadState) {
        this.status.value = status
        super.setStatus(status)
    }

    override fun createView(context: HostContext, inflater: LayoutInflater, parent: FrameLayout, saved: Bundle?): View =
        ComposeView(context).apply {
            setContent {
                AppTheme.withDefaultColors {
                    StatusScaffold(status = status.collectAsState().value, message = "") {
                        ComposeSlot(this@StatusFragment)
                    }
                }
            }
        }
}
