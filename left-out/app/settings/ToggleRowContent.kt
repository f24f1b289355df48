/*
 * Holds four flags and two callbacks, and when invoked in composition passes them all, in that
 * order, to the shared bottom-sheet renderer.
 */
package app.settings

import androidx.compose.runtime.Composable
import app.compose.util.ComposeHelpers

class ToggleRowContent(
    val firstFlag: Boolean, val secondFlag: Boolean, val thirdFlag: Boolean, val fourthFlag: Boolean,
    val onContent: (Int, Boolean) -> Unit, val onAction: () -> Unit
) {

    @Composable
    operator fun invoke() {
        ComposeHelpers.renderBottomSheet(firstFlag, secondFlag, thirdFlag, fourthFlag, onContent, onAction)
    }
}
