/*
 * Fills a lazy list by adding one item for each element of items, then optionally a trailing
 * checkbox row built by ActionButtonItem. kind picks the element type and the row class: 0 casts
 * to DatingIntention, 1 to RelationshipStyle, and anything else to RolePreference.
 */
package app.ui.actions2

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.dating.DatingIntention
import app.dating.RelationshipStyle
import app.compose.ScreenContentLambda
import app.ui.LazyItemContent
import app.dating.RolePreference

/**
 * isCompact becomes the button row's checked state and isHighlighted becomes its enabled state.
 * onItemClick is typed for Any?, and it fits each row's narrower item callback because function
 * types are contravariant in their parameter.
 */
class LazyListBuilder(
    val items: List<*>,
    val showButton: Boolean,
    val onItemClick: (Any?) -> Unit,
    val selected: List<*>,
    val context: Context,
    val isCompact: Boolean,
    val isHighlighted: Boolean,
    val onButtonClick: (Boolean) -> Unit,
    val kind: Int,
) : (LazyListScope) -> Unit {
    fun populate(scope: LazyListScope) {
        when (kind) {
            0 -> {
                for (item in items) {
                    // Every element must be of the type for its kind. A mismatched element throws
                    // ClassCastException while the list is being built.
                    val entry = item as DatingIntention
                    scope.item(content = composableLambdaInstance(579846264, true, LazyItemContent(entry, onItemClick, selected, 1)))
                }
                // The button row is added after all items, so it is the last entry this builder
                // adds.
                if (showButton) {
                    scope.item(content = composableLambdaInstance(-774906199, true, ActionButtonItem(context, isCompact, isHighlighted, onButtonClick, 0)))
                }
            }
            1 -> {
                for (item in items) {
                    val entry = item as RelationshipStyle
                    scope.item(content = composableLambdaInstance(-1631070166, true, ItemRowContent(entry, onItemClick, selected, 0)))
                }
                if (showButton) {
                    scope.item(content = composableLambdaInstance(-1056037757, true, ActionButtonItem(context, isCompact, isHighlighted, onButtonClick, 1)))
                }
            }
            else -> {
                for (item in items) {
                    val entry = item as RolePreference
                    scope.item(content = composableLambdaInstance(15248072, true, ScreenContentLambda(entry, onItemClick, selected, 7)))
                }
                if (showButton) {
                    scope.item(content = composableLambdaInstance(-249016235, true, ActionButtonItem(context, isCompact, isHighlighted, onButtonClick, 2)))
                }
            }
        }
    }

    override fun invoke(scope: LazyListScope) {
        populate(scope)
    }
}
