/*
 * Renders one feedback entry point chosen by the fixed kind, each labelled with text from the
 * shared string resources resolved through the given Context. The same onClick reaches every
 * branch, wrapped in a BaseChannel only for the button. Column alignment is read from LocalCache
 * once, before branching, so every column branch shares it.
 */
package app.feedback

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.compose.util.apricotPalette
import app.layout.LocalCache
import app.modules.ButtonConfig
import app.modules.ButtonColor
import app.modules.Tier
import app.resources.AppResourceIds
import app.strings.QueryExecutor
import app.tasks.ImageIcon
import app.theme2.AppTheme
import app.ui.ModifierCompanion
import app.ui.layout.Arrangements
import app.util.AppHelpers
import so.nymph.shared.resources.StringKeys

// Composable content; kind 0 shows an action button, the others a titled row in a column.
class ResourceIconContent(
    private val context: Context,
    private val onClick: () -> Unit,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        val alignment = LocalCache.columnAlignment
        // No kind is validated; the value fixed at construction selects the branch on every
        // composition.
        when (kind) {
            0 -> {
                // Kind 0 is the only branch with a button: secondary tier, orange, not full width.
                // Its click goes through a BaseChannel built with 0, onClick and the Context
                // instead of calling onClick directly.
                AppHelpers.ActionButton(
                    modifier = androidx.compose.foundation.layout.a_2.q(androidx.compose.foundation.layout.e_2.g(ModifierCompanion.INSTANCE), AppTheme.LocalDimens.current.padding),
                    config =
                        ButtonConfig(
                            text = QueryExecutor.resource(AppResourceIds.shared, StringKeys.moreDesires).asString(context),
                            variant = Tier.Secondary,

                            tonePalette = ButtonColor.Orange,

                            fullWidth = false,
                        ),
                    onClick = BaseChannel(0, onClick, context),
                )
            }
            // Kinds 1 to 5 differ only in the title key; each places an ActionText with the
            // default color inside a Column using the shared arrangement and alignment.
            1 -> Column(verticalArrangement = Arrangements.vertical, horizontalAlignment = alignment) {
                ImageIcon
                    .ActionText(QueryExecutor.resource(AppResourceIds.shared, StringKeys.lookingForTitle).asString(context), onClick)
            }
            2 -> Column(verticalArrangement = Arrangements.vertical, horizontalAlignment = alignment) {
                ImageIcon
                    .ActionText(QueryExecutor.resource(AppResourceIds.shared, StringKeys.relationshipStyleTitle).asString(context), onClick)
            }
            3 -> Column(verticalArrangement = Arrangements.vertical, horizontalAlignment = alignment) {
                ImageIcon
                    .ActionText(QueryExecutor.resource(AppResourceIds.shared, StringKeys.rolePreferenceTitle).asString(context), onClick)
            }
            4 -> Column(verticalArrangement = Arrangements.vertical, horizontalAlignment = alignment) {
                ImageIcon
                    .ActionText(QueryExecutor.resource(AppResourceIds.shared, StringKeys.sexuality).asString(context), onClick)
            }
            5 -> Column(verticalArrangement = Arrangements.vertical, horizontalAlignment = alignment) {
                ImageIcon
                    .ActionText(QueryExecutor.resource(AppResourceIds.shared, StringKeys.gender).asString(context), onClick)
            }
            // Kind 6 is the only branch that passes a color, taking primary from apricotPalette
            // instead of the ActionText default.
            6 -> Column(verticalArrangement = Arrangements.vertical, horizontalAlignment = alignment) {
                ImageIcon
                    .ActionText(
                        resourceString = QueryExecutor.resource(AppResourceIds.shared, StringKeys.pairProfile).asString(context),
                        onClick = onClick,
                        color = apricotPalette().primary,
                    )
            }
            else -> Column(verticalArrangement = Arrangements.vertical, horizontalAlignment = alignment) {
                // Any kind outside 0 to 6, for example 7 or -1, falls here and shows the same
                // sexuality title as kind 4.
                ImageIcon
                    .ActionText(QueryExecutor.resource(AppResourceIds.shared, StringKeys.sexuality).asString(context), onClick)
            }
        }
    }
}
