/*
 * Wraps a sheet action as a no-argument callable for UI components. Each call launches a new
 * coroutine in the given scope, and the action value picks the routine that runs.
 */
package app.filter.sheet

import androidx.compose.runtime.MutableState
import app.ui.layout.SheetController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetLaunchAction(
    private val coroutineScope: CoroutineScope,
    private val sheetController: SheetController,
    private val onFilterSheetDismissRequest: () -> Unit,
    private val textState: MutableState<String>,
    private val action: Int
) : () -> Unit {
    /**
     * Returns at once; the hide, the callback and the text reset happen later in the launched
     * coroutine.
     */
    override fun invoke() {
        this.action()
    }


    // 0 launches the reset coroutine, any other value clears the location.
    private fun action() {
        when (action) {
            0 -> {
                coroutineScope.launch { ReportResetCoroutine(sheetController, onFilterSheetDismissRequest, textState).run() }
            }
            else -> {
                coroutineScope.launch { clearLocationAfterDelay(sheetController, onFilterSheetDismissRequest, textState) }

            }
        }
    }
}
