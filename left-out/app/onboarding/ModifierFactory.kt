/*
 * Turns one stored action into either a clickable Modifier, picked by kind, or a padded icon
 * button for a top app bar row. Both paths run the same onAction. The button's padding and size
 * are read from LocalDimens.
 */
package app.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class ModifierFactory(
    val onAction: () -> Unit,
    val kind: Int,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Kinds 0 and 3 keep the default click indication. Kind 1 and every other kind, including
        // 2, drop it by using indication = null with a remembered interaction source.
        return when (kind) {
            0 -> modifier.clickable(onClick = onAction)
            1 -> modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onAction() }
            3 -> modifier.clickable(onClick = onAction)
            else -> modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onAction() }
        }
    }

    // Top app bar actions: a single icon button running the action
    @Composable
    fun RowScope.actions() {
        IconButton(
            onClick = remember(onAction) { { onAction() } },
            modifier = Modifier
                .padding(end = LocalDimens.current.actionPadding)
                .size(LocalDimens.current.actionSize),
            content = TopBarActionContent,
        )
    }
}
