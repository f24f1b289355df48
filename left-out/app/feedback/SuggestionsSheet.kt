/*
 * Builds a sheet column with a header showing a localized title and close action, a search field
 * that reports each query change, and suggestion content gated on the set being non-empty. The tab
 * index only picks the title string. It is also passed down to AnimatedSelectionContent.
 */
package app.feedback

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import d9.QuestStringProvider
import app.helpers.CollectionEvent
import rr.AppResourceIds
import so.nymph.shared.resources.StringKeys
import app.common.SearchQueryField
import app.tasks.ModalHeader

@Composable
internal fun SuggestionsSheet(
    tab: Int,
    context: Context,
    suggestions: Set<QuestSuggestion>,
    onQueryChange: (String) -> Unit,
    onAdd: (QuestSuggestion) -> Unit,
    onClose: () -> Unit,
) {
    Column {
        // Tab 0 uses the publish-button string. Every other value, negative ones included, falls
        // to else and gets the progress string.
        when (tab) {
            0 -> {
                ModalHeader(
                    QuestStringProvider.describe(AppResourceIds.strings, StringKeys.F_PUBLISH_BUTTON).localized(context),
                    onClose,
                )
                SearchQueryField(onQueryChange)
                // Only shown while something is selected
                CollectionEvent(suggestions.isNotEmpty()) { AnimatedSelectionContent(tab, suggestions, onAdd) }
            }
            else -> {
                ModalHeader(
                    QuestStringProvider.describe(AppResourceIds.strings, StringKeys.F_PROGRESS_FLASH).localized(context),
                    onClose,
                )
                SearchQueryField(onQueryChange)
                CollectionEvent(suggestions.isNotEmpty()) { AnimatedSelectionContent(tab, suggestions, onAdd) }
            }
        }
    }
}
