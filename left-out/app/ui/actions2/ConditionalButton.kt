/*
 * Draws the dealbreaker labeled checkbox, with no modifier, only when visible is true, as a
 * composable (Composer, Int) lambda. It first checks the changed bits and may skip. Otherwise it
 * resolves the label through QueryExecutor with the stored Context. It passes enabled as the
 * checked state, loading as the enabled state and onClick as the change handler. Both kind
 * branches run the same steps.
 */
package app.ui.actions2

import android.content.Context
import androidx.compose.runtime.Composer
import app.ui.components.UiComposables
import app.resources.AppResourceIds
import app.text.QueryExecutor
import so.nymph.shared.resources.StringKeys

class ConditionalButton(
    val visible: Boolean,
    val context: Context,
    val enabled: Boolean,
    val loading: Boolean,
    val onClick: (Boolean) -> Unit,
    val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Nothing changed and the composer allows skipping
                if ((changed and 0xb) == 2 && composer.skipping) {
                    // With changed = 2, 2 and 0xb gives 2, so the content may be skipped. With
                    // changed = 3, bit 0 is set, the mask gives 3, and the body is forced to run.
                    composer.skipToGroupEnd()
                    return
                }
                if (visible) {
                    UiComposables.showLabeledCheckbox(
                        modifier = null,
                        label = QueryExecutor.lookup(AppResourceIds.stringResources, StringKeys.dealbreaker).resolve(context),
                        isSelected = enabled,
                        enabled = loading,
                        false,
                        onCheckedChange = onClick,
                        composer, 24576, 1,
                    )
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                if (visible) {
                    UiComposables.showLabeledCheckbox(
                        modifier = null,
                        label = QueryExecutor.lookup(AppResourceIds.stringResources, StringKeys.dealbreaker).resolve(context),
                        isSelected = enabled,
                        enabled = loading,
                        false,
                        onCheckedChange = onClick,
                        composer, 24576, 1,
                    )
                }
            }
        }
    }
}
