/*
 * Takes padding from its caller and draws a list inside it, as a composable (PaddingValues,
 * Composer, Int) lambda. Each call uses the changed bits and the padding value to decide whether
 * it may skip. Otherwise it reads ThemeSpacing from AppTheme.darkColorsLocal and builds a modifier
 * with vertical list padding followed by the caller's padding. It then passes a new
 * LazyListBuilder to f_2.e. kind is forwarded unchanged, so 0, 1 and other values pick
 * DatingIntention, RelationshipStyle and RolePreference rows.
 */
package app.ui.actions2

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.theme.ThemeSpacing
import app.theme2.AppTheme
import com.bumptech.glide.f_2

/**
 * Every field except kind is passed into the LazyListBuilder, so items must match the element type
 * that kind expects there.
 */
class PaddedListContent(
    val items: List<*>,
    val showButton: Boolean,
    val onItemClick: (Any?) -> Unit,
    val selected: List<*>,
    val context: Context,
    val isCompact: Boolean,
    val isHighlighted: Boolean,
    val onButtonClick: (Boolean) -> Unit,
    val kind: Int,
) : (PaddingValues, Composer, Int) -> Unit {
    @OptIn(InternalComposeApi::class)
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Marks the padding as changed or unchanged unless the caller already did
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                // With changed = 0 and an equal padding, dirty = 2 and the mask gives 2, so the
                // list renders. With changed = 16 and an equal padding, the result is 18, which
                // may skip. A new padding gives 20, masked to 16, so the list renders.
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The group start and end calls must stay paired around the spacing read.
                composer.startReplaceableGroup(-358563280)
                val spacing: ThemeSpacing = composer.consume(AppTheme.darkColorsLocal)
                composer.endReplaceableGroup()
                // The vertical spacing comes first in the modifier chain, so it sits outside the
                // caller's padding.
                f_2.e(
                    Modifier.padding(vertical = spacing.listPadding).padding(padding),
                    null, null, false, null, null, null, false,
                    LazyListBuilder(items, showButton, onItemClick, selected, context, isCompact, isHighlighted, onButtonClick, 0),
                    composer, 0, 254,
                )
            }
            1 -> {
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                composer.startReplaceableGroup(-358563280)
                val spacing: ThemeSpacing = composer.consume(AppTheme.darkColorsLocal)
                composer.endReplaceableGroup()
                f_2.e(
                    Modifier.padding(vertical = spacing.listPadding).padding(padding),
                    null, null, false, null, null, null, false,
                    LazyListBuilder(items, showButton, onItemClick, selected, context, isCompact, isHighlighted, onButtonClick, 1),
                    composer, 0, 254,
                )
            }
            else -> {
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                composer.startReplaceableGroup(-358563280)
                val spacing: ThemeSpacing = composer.consume(AppTheme.darkColorsLocal)
                composer.endReplaceableGroup()
                f_2.e(
                    Modifier.padding(vertical = spacing.listPadding).padding(padding),
                    null, null, false, null, null, null, false,
                    LazyListBuilder(items, showButton, onItemClick, selected, context, isCompact, isHighlighted, onButtonClick, 2),
                    composer, 0, 254,
                )
            }
        }
    }
}
