/*
 * Captures the arguments of one ActionsSheet call and replays them with the given Composer
 * whenever it is invoked.
 */
package app.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import sheets.ActionsSheet

class SheetActionsWrapper(
    val heading: String,
    val bodyText: String,
    val confirmLabel: String,
    val dismissLabel: String,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit,
    val onCancel: () -> Unit,
    val extraFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Ignores changed and passes extraFlags with bit 0 set through updateChangedFlags, so 2
     * becomes 3.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ActionsSheet(
            heading,
            bodyText,
            confirmLabel,
            dismissLabel,
            onConfirm,
            onDismiss,
            onCancel,
            composer,
            updateChangedFlags(extraFlags or 1)
        )
    }
}
