/*
 * Draws a choice list inside themed vertical spacing plus the caller's padding, and variant
 * decides which pieces are used. invoke builds the padded modifier and passes it to f_2.e with a
 * ControlTask holding the items, click handler, selected items and a mapped variant. renderItem
 * draws a ChoiceList whose transform and item content also depend on variant.
 */
package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.config.ModuleConfigurator
import app.dispatch.DispatchLambda
import app.ui.compose.ListActionFunction
import choices.ChoiceLists
import com.bumptech.glide.f_2
import theme.ThemeSpacing
import themelocals.LocalSpacing

class PaddedContentLambda(
    val items: List<Any?>,
    val onClick: (Any?) -> Unit,
    val selectedItems: List<Any?>,
    val variant: Int,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        var spacing: ThemeSpacing = LocalSpacing.current
        // The themed vertical spacing is applied first, then the caller's padding.
        val modifier: Modifier = Modifier.padding(vertical = spacing.contentVertical).padding(padding)
        f_2.e(
            modifier,
            // content variant 0, 2 or 3
            content = ControlTask(
                items,
                onClick,
                selectedItems,
                when (variant) {
                    // Variant 1, and any value other than 0 and 2, maps to 3.
                    0 -> 0
                    2 -> 2
                    else -> 3
                }
            )
        )
    }

    @Composable
    fun renderItem(scope: LazyItemScope) {
        // Variant 1 pairs ListActionFunction tag 24 with DispatchLambda. Every other variant uses
        // tag 26 with ModuleConfigurator.
        when (variant) {
            1 -> ChoiceLists.ChoiceList(
                items = this.items,
                onItemClick = this.onClick,
                transform = ListActionFunction(this.selectedItems, 24),
                itemContent = DispatchLambda.INSTANCE
            )

            else -> ChoiceLists.ChoiceList(
                items = this.items,
                onItemClick = this.onClick,
                transform = ListActionFunction(this.selectedItems, 26),
                itemContent = ModuleConfigurator.INSTANCE
            )
        }
    }
}
