/*
 * Renders a Sexuality choice in one of two modes, chosen by which public constructor was used.
 * Kind 0 ignores the first invoke argument and draws a single Dropdown.DropdownMenu row, selected
 * when selectedItems contains the item. Kind 1 treats that argument as PaddingValues and checks
 * whether it changed. It then reads ThemeSpacing from AppTheme.darkColorsLocal and hands a
 * ListContentBuilder to f_2.e under vertical list padding plus the given padding.
 */
package app.ui.actions2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.dating.Sexuality
import app.onboarding.Dropdown
import app.theme.ThemeSpacing
import app.theme2.AppTheme
import app.ui.lists.ListContentBuilder
import com.bumptech.glide.f_2

class PaddedItemContent private constructor(
    val kind: Int,
    val selectedItems: List<*>,
    val onSelect: (Sexuality) -> Unit,
    val item: Sexuality,
) : (Any?, Composer, Int) -> Unit {
    /**
     * Passing the item first selects kind 0. The two constructors differ only in parameter order.
     */
    constructor(item: Sexuality, onSelect: (Sexuality) -> Unit, selectedItems: List<*>) :
        this(0, selectedItems, onSelect, item)

    /**
     * Passing the list first selects kind 1.
     */
    constructor(selectedItems: List<*>, onSelect: (Sexuality) -> Unit, item: Sexuality) :
        this(1, selectedItems, onSelect, item)

    @OptIn(InternalComposeApi::class)
    override fun invoke(arg: Any?, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Nothing changed and the composer allows skipping this item
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Dropdown.DropdownMenu(
                        row = null,
                        item = item,
                        onItemClick = onSelect,
                        isSelected = selectedItems.contains(item),
                        title = item.name,
                        null, 0L, false, composer, 64, 225,
                    )
                }
            }
            else -> {
                // An argument that is not PaddingValues throws ClassCastException here.
                val padding = arg as PaddingValues
                // Marks the padding as changed or unchanged unless the caller already did
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                // If the caller passed changed = 16 and the padding is unchanged, dirty becomes 18
                // and the mask keeps 18, which allows a skip. A changed padding gives dirty = 20,
                // the mask yields 16, and the list is drawn.
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceableGroup(-358563280)
                    val spacing: ThemeSpacing = composer.consume(AppTheme.darkColorsLocal)
                    composer.endReplaceableGroup()
                    f_2.e(
                        Modifier.padding(vertical = spacing.listPadding).padding(padding),
                        null, null, false, null, null, null, false,
                        ListContentBuilder(selectedItems, onSelect, item, 25),
                        composer, 0, 254,
                    )
                }
            }
        }
    }
}
