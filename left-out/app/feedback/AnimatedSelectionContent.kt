/*
 * Picks a click wrapper for onItemClick by kind and passes it, with the item set, to c_2.e; kind 0
 * uses MappingFunction, any other kind uses CallbackAdapter.
 */
package app.feedback

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.dating.Desire
import app.settings.CallbackAdapter
import app.ui.compose.ApplyFiltersAction
import app.ui.compose.MappingFunction
import com.bumptech.glide.c_2

class AnimatedSelectionContent(
    private val items: Set<Desire>,
    private val onItemClick: (Desire) -> Unit,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: ApplyFiltersAction) {
        val onClick = when (kind) {
            // remember keyed on onItemClick keeps one wrapper across recompositions and rebuilds
            // it only when a new callback is passed in.
            0 -> remember(onItemClick) { MappingFunction(onItemClick, 22) }
            else -> remember(onItemClick) {
                CallbackAdapter(onItemClick, 2)
            }
        }
        c_2.e(items, onClick)
    }
}
