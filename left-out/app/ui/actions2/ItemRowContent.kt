/*
 * Draws one lazy-list row for a RelationshipStyle using Dropdown.DropdownMenu. The row is titled
 * with the item's name and shown as selected when selectedItems contains the item. invoke forwards
 * to renderItem, which checks the changed bits and may skip the row. Both kind branches run the
 * same steps.
 */
package app.ui.actions2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.dating.RelationshipStyle
import app.onboarding.Dropdown

/**
 * selectedItems is untyped, so contains compares by equals against elements of any type. onSelect
 * receives the tapped item.
 */
class ItemRowContent(
    val item: RelationshipStyle,
    val onSelect: (RelationshipStyle) -> Unit,
    val selectedItems: List<*>,
    val kind: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    fun renderItem(scope: LazyItemScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Nothing changed and the composer allows skipping this item
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // contains scans the list on every render, so the cost grows with the number of
                // selected entries.
                Dropdown.DropdownMenu(
                    row = null,
                    item = item,
                    onItemClick = onSelect,
                    isSelected = selectedItems.contains(item),
                    title = item.name,
                    null, 0L, false, composer, 64, 225,
                )
            }
            else -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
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
    }

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        renderItem(scope, composer, changed)
    }
}
