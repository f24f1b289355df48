/*
 * Carries the filter items from which desires are saved.
 */
package app.likefilter

import app.dating.FilterItem

data class UpdateDesiresLikeFilterParameters(val desires: List<FilterItem>)
