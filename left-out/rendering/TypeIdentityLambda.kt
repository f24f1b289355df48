/*
 * Returns each SortableItem it receives unchanged, as an identity mapping.
 */
package rendering

import types.SortableItem

object TypeIdentityLambda : (SortableItem) -> SortableItem {
    override fun invoke(type: SortableItem): SortableItem = type
}
