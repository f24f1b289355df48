/*
 * Pairs one filter item with whether it is selected.
 */
package app.likefilter

import app.dating.FilterItem

data class UpdateLikeFilterParameters(val filterItem: FilterItem, val isSelected:Boolean)
