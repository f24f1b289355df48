/*
 * Thin composable wrappers pass picker state and callbacks straight through to a shared location
 * picker and a gender picker. Arguments are passed by position, so their order must match each
 * callee's parameter order.
 */
package app.ui.actions2

import androidx.compose.runtime.Composable
import app.dating.GenderInfo
import app.dating.Location
import app.ui.components.UiComposables
import app.ui.gender.GenderPicker

@Composable
internal fun ForwardingContent(
    availableItems: List<String>,
    location: Location,
    enabled: Boolean,
    onApply: () -> Unit,
    onDismiss: () -> Unit,
    onUpdate: (Location) -> Unit,
) {
    // Arguments go in positional order, with onApply and onDismiss ahead of onUpdate.
    UiComposables.showLocationPicker(
        availableItems,
        location,
        enabled,
        onApply,
        onDismiss,
        onUpdate,
    )
}

@Composable
internal fun GenderForwardingContent(
    availableItems: List<String>,
    gender: GenderInfo,
    enabled: Boolean,
    onUpdate: (GenderInfo) -> Unit,
    onApply: () -> Unit,
    onDismiss: () -> Unit,
) {
    // GenderPicker takes onUpdate ahead of onApply and onDismiss, unlike the location picker call
    // above.
    GenderPicker(
        availableItems,
        gender,
        enabled,
        onUpdate,
        onApply,
        onDismiss,
    )
}
