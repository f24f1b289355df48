/*
 * Maps a fixed index to one ScreenKind event and sends it to the view model when invoked: indexes
 * 0 through 4 pick specific screens, and any other index sends home.
 */
package app.ui.effects

import app.profile.LikesViewModel
import app.profile.ScreenKind

class ClickAction(
    private val eventSink: LikesViewModel,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> eventSink.onEvent(ScreenKind.profile)
            1 -> eventSink.onEvent(ScreenKind.help)
            2 -> eventSink.onEvent(ScreenKind.onboarding)
            3 -> eventSink.onEvent(ScreenKind.account)
            4 -> eventSink.onEvent(ScreenKind.legal)
            else -> eventSink.onEvent(ScreenKind.home)
        }
    }
}
