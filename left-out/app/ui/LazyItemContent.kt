/*
 * Builds a lazy-list item that shows one DatingIntention as a Dropdown.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.dating.DatingIntention
import app.onboarding.Dropdown

fun LazyItemContent(
  item: DatingIntention,
  onSelect: (DatingIntention) -> Unit,
  items: List<DatingIntention>,
): @Composable LazyItemScope.() -> Unit {
  return {
    // contains uses equals, so an equal but distinct DatingIntention still counts as selected. The
    // label joins icon and title with one space: icon A and title B give "A B".
    Dropdown(
      selectedItem = item,
      onSelect = onSelect,
      isSelected = items.contains(
        element = item
      ),
      label = buildString(builderAction = {
        append(item.icon)
        append(" ")
        append(item.title)
      })
    )
  }
}
