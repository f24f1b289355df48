/*
 * Renders one choice row by picking a composable from kind and passing it the stored enabled,
 * checked and callback values. Kind 0 uses ComposeErrors.ToggleOption, and any other kind uses
 * AppHelpers.LocationPermissionGate.
 */
package app.ui.actions

import app.ui.errors.ComposeErrors
import app.util.AppHelpers
import compose.runtime.ComposeContext
import app.ui.compose.AppEventsUtils

internal class ChoiceRenderer(
    private val enabled: Boolean,
    private val checked: Boolean,
    private val onChange: () -> Unit,
    private val onLongClick: () -> Unit,
    private val index: Int,
    private val kind: Int
) : (ComposeContext, Int) -> Unit {
    override fun invoke(p1: ComposeContext, p2: Int) {
        when (kind) {
            0 -> {
                ComposeErrors.ToggleOption(enabled, checked, onChange, onLongClick, p1,
                    AppEventsUtils.interleaveBits(index or 1))
            }
            else -> {
                AppHelpers.LocationPermissionGate(enabled, checked, onChange, onLongClick, p1,
                    AppEventsUtils.interleaveBits(index or 1))
            }
        }
    }
}
