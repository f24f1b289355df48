/*
 * Passes a selection dialog's texts, item lists, loading flag and callbacks by position to
 * ChannelChecker. The argument order must match that composable's parameter order.
 */
package app.ui.actions2

import androidx.compose.runtime.Composable
import app.text.ChannelChecker

@Composable
internal fun SelectionContent(
    dialogSubtitle: String,
    label: String,
    available: List<String>,
    selected: List<String>,
    isLoading: Boolean,
    onRetry: () -> Unit,
    onSelectAll: (Boolean) -> Unit,
    onSelect: (List<String>) -> Unit,
    onBack: () -> Unit,
) {
    // The order is subtitle, label, lists, loading flag, then the retry, select-all, select and
    // back callbacks.
    ChannelChecker(
        dialogSubtitle,
        label,
        available,
        selected,
        isLoading,
        onRetry,
        onSelectAll,
        onSelect,
        onBack,
    )
}
