/*
 * Calls reporter.b, then onDismiss, then clears the shared reason state to an empty string, in
 * that order.
 */
package app.filter.sheet

import androidx.compose.runtime.MutableState
import app.ui.layout.p3

internal class ReportResetCoroutine(
    private val reporter: p3,
    private val onDismiss: () -> Unit,
    private val localReason: MutableState<String>,
) {
    suspend fun run() {
        reporter.b()
        onDismiss()
        localReason.value = ""
    }
}
