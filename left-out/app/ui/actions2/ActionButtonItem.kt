/*
 * Draws one lazy-list row holding a labeled checkbox whose text comes from the dealbreaker string
 * key, resolved with the stored Context. Instances are handed to a lazy list as item content, and
 * Compose calls invoke, which hands off to renderButton. Each call first checks the changed bits
 * and may skip. Otherwise it reads ThemeSpacing from AppTheme.darkColorsLocal to set the top
 * padding, then calls UiComposables.showLabeledCheckbox. The kind value picks a branch, and all
 * three branches run the same steps.
 */
package app.ui.actions2

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.ui.components.UiComposables
import app.resources.AppResourceIds
import app.text.QueryExecutor
import app.theme.ThemeSpacing
import app.theme2.AppTheme
import so.nymph.shared.resources.StringKeys

/**
 * enabled feeds the checkbox's isSelected argument and loading feeds its enabled argument. onClick
 * receives the new checked value.
 */
class ActionButtonItem(
    val context: Context,
    val enabled: Boolean,
    val loading: Boolean,
    val onClick: (Boolean) -> Unit,
    val kind: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    @OptIn(InternalComposeApi::class)
    fun renderButton(scope: LazyItemScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Nothing changed and the composer allows skipping this item
                if ((changed and 0x51) == 16 && composer.skipping) {
                    // With changed = 16, 16 and 0x51 is 16, so the row may be skipped. With
                    // changed = 17, bit 0 is set, the mask gives 17, and the row is redrawn.
                    composer.skipToGroupEnd()
                    // The return is required so that nothing is emitted after the skipped group.
                    return
                }
                // The start and end group calls must stay paired around the local read. An
                // unpaired call would leave the composer's group structure unbalanced.
                composer.startReplaceableGroup(-358563280)
                val spacing: ThemeSpacing = composer.consume(AppTheme.darkColorsLocal)
                composer.endReplaceableGroup()
                UiComposables.showLabeledCheckbox(
                    modifier = Modifier.padding(top = spacing.listPadding),
                    label = QueryExecutor.lookup(AppResourceIds.stringResources, StringKeys.dealbreaker).resolve(context),
                    isSelected = enabled,
                    enabled = loading,
                    false,
                    onCheckedChange = onClick,
                    composer, 24576, 0,
                )
            }
            1 -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                composer.startReplaceableGroup(-358563280)
                val spacing: ThemeSpacing = composer.consume(AppTheme.darkColorsLocal)
                composer.endReplaceableGroup()
                UiComposables.showLabeledCheckbox(
                    modifier = Modifier.padding(top = spacing.listPadding),
                    label = QueryExecutor.lookup(AppResourceIds.stringResources, StringKeys.dealbreaker).resolve(context),
                    isSelected = enabled,
                    enabled = loading,
                    false,
                    onCheckedChange = onClick,
                    composer, 24576, 0,
                )
            }
            else -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                composer.startReplaceableGroup(-358563280)
                val spacing: ThemeSpacing = composer.consume(AppTheme.darkColorsLocal)
                composer.endReplaceableGroup()
                UiComposables.showLabeledCheckbox(
                    modifier = Modifier.padding(top = spacing.listPadding),
                    label = QueryExecutor.lookup(AppResourceIds.stringResources, StringKeys.dealbreaker).resolve(context),
                    isSelected = enabled,
                    enabled = loading,
                    false,
                    onCheckedChange = onClick,
                    composer, 24576, 0,
                )
            }
        }
    }

    /**
     * Compose calls this through the function type, and it passes the same arguments on to
     * renderButton.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        renderButton(scope, composer, changed)
    }
}
