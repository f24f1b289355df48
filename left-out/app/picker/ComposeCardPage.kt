/*
 * Supplies a header view as a ComposeView that is built when the host calls createView.
 */
package app.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import components.HeaderComponent
import host.HostContext

class ComposeCardPage : HeaderComponent() {
    override fun createView(context: HostContext, inflater: LayoutInflater, parent: LinearLayout, saved: Bundle?): View =
        ComposeView(context).apply {
            // The content is the shared DragCallbacks.content, not any state held by this class.
            setContent(DragCallbacks.content)
        }
}
