/*
 * Builds lambdas for a LazyListScope that add list rows when a lazy list runs them. Three builders
 * add one item per entry, each made by a row factory given the entry, onSelect and the extras list
 * as items. SelectionListColumnContent instead adds one item covering the whole list, passing its
 * caller's index along.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.dating.DatingIntention
import app.dating.RelationshipStyle
import app.dating.Sexuality
import app.ui.actions2.ItemRowContent
import app.ui.actions2.PaddedItemContent

fun LazyColumnContent(
  items: List<DatingIntention>,
  onSelect: (DatingIntention) -> Unit,
  extras: List<DatingIntention>
): LazyListScope.() -> Unit {
  return {
    for (item in items) {
      item(
        content =
        LazyItemContent(
          item = item,
          onSelect = onSelect,
          items = extras,
        )
      )
    }
  }
}

fun <T> SelectionListColumnContent(
  items: List<T>,
  onSelect: (T) -> Unit,
  extras: List<T>,
  index: Int
): LazyListScope.() -> Unit {
  return {
    item(
      content = SelectionListContent(items, onSelect, extras, index)
    )
  }
}

fun RelationshipStyleContent(
  items: List<RelationshipStyle>,
  onSelect: (RelationshipStyle) -> Unit,
  extras: List<RelationshipStyle>
): LazyListScope.() -> Unit {
  return {
    for (item in items) {
      item(
        content = ItemRowContent(
          item = item,
          onSelect = onSelect,
          items = extras,
        )
      )
    }
  }
}

fun SexualityContent(
  items: List<Sexuality>,
  onSelect: (Sexuality) -> Unit,
  extras: List<Sexuality>
): LazyListScope.() -> Unit {
  return {
    // Every row here gets index 1, whatever the entry's position.
    for (item in items) {
      item(
        content = PaddedItemContent(
          item = item,
          onSelect = onSelect,
          items = extras,
          index = 1
        )
      )
    }
  }
}
