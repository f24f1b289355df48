/*
 * Suspends until the sheet controller hides, then calls onReady and empties the location name.
 */
package app.filter.sheet

import androidx.compose.runtime.MutableState
import app.ui.layout.SheetController

suspend fun clearLocationAfterDelay(timer: SheetController, onReady: () -> Unit, locationName: MutableState<String>) {
    timer.hide()
    onReady()
    locationName.value = ""
}
