/*
 * Runs the same steps as clearLocationAfterDelay: it waits for the hide, calls onReady, then
 * blanks the location name.
 */
package app.filter.sheet

import androidx.compose.runtime.MutableState
import app.ui.layout.SheetController

suspend fun clearLocationAfterDelayAlt(
    timer: SheetController,
    onReady: () -> Unit,
    locationName: MutableState<String>
) {
    timer.hide()
    onReady()
    locationName.value = ""
}
