/*
 * Carries role preferences; the elements are untyped and may be null.
 */
package app.likefilter

import kotlinx.collections.immutable.ImmutableList

data class UpdateRolePreferencesLikeFilterParameters(
    val rolePreferences: ImmutableList<Any?>
)
