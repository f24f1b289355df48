/*
 * Calls UiHelpers.ProgressIndicator with the stored scale, alpha and stroke width. It passes
 * trackColor with its lowest bit set through interleaveBits, so 2 becomes 3.
 */
package app.ui.actions

import app.ui.compose.AppEventsUtils
import compose.runtime.ComposeContext
import so.nymph.ui.UiHelpers

internal class ScaledWrapper(
    private val scale: Float,
    private val alpha: Double,
    private val strokeWidth: Int,
    private val trackColor: Int
) : (ComposeContext, Int) -> Unit {
    override fun invoke(p1: ComposeContext, p2: Int) {
        UiHelpers.ProgressIndicator(scale, alpha, strokeWidth, p1, AppEventsUtils.interleaveBits(trackColor or 1))
    }
}
