/*
 * Shows a title with the shared no-results string when there are no items, or otherwise lays the
 * items out as wrapping rows of selectable entries inside one item block of f_2.e. Whether an
 * entry is selected is recomputed on every composition from the selected set. A tap only reports
 * the item through onItemClick, so the caller has to supply a new selected set before the
 * highlight changes.
 */
package app.feedback

import android.content.Context
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dating.Desire
import app.res.AppResourceIds
import app.text.QueryExecutor
import app.theme2.AppTheme
import app.ui.layout.Arrangements
import app.ui.layout.BoxScope
import app.util.AppUtils
import com.bumptech.glide.f_2
import io.ktor.utils.io.d0_2
import so.nymph.shared.resources.StringKeys

class SelectionScreenContent(
    private val items: Set<Desire>,
    private val context: Context,
    private val selected: Set<Desire>,
    private val onItemClick: (Desire) -> Unit,
    private val kind: Int
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(padding: BoxScope) {
        // An empty set is the only case that skips the layout, and the title string is resolved
        // with the given context.
        if (items.isEmpty()) {
            AppUtils.SectionTitle(title = QueryExecutor.resource(AppResourceIds.shared, StringKeys.noResults).asString(context))
        } else {
            // Padding and both spacings come from the theme's current composition local, so they
            // follow whatever theme value is provided above this call.
            val spacing = AppTheme.darkColorsLocal.current
            f_2.e(
                a_2.p(a_2.q(Modifier, spacing.contentPadding), padding)
            ) {
                item {
                    // FlowRow starts a new row whenever the next entry does not fit in the
                    // remaining width, with rowSpacing between rows and itemSpacing between
                    // entries.
                    FlowRow(
                        // both optional arguments left at their defaults
                        modifier = e_2.u(Modifier, false, 3),
                        verticalArrangement = Arrangements.spacedBy(AppTheme.darkColorsLocal.current.rowSpacing),
                        horizontalArrangement = Arrangements.spacedBy(AppTheme.darkColorsLocal.current.itemSpacing)
                    ) {
                        // Entries appear in the set's own iteration order, and selection is a
                        // membership test: with selected = {A}, only A is marked.
                        items.forEach { item ->
                            d0_2.p(
                                text = item.name,
                                selected = item in selected,
                                onClick = { onItemClick(item) })

                        }
                    }
                }

            }
        }
    }
}
