/*
 * Immutable snapshot of the sexuality filter screen: available items, current picks, and whether
 * work is pending.
 */
package app.dating.likes

import app.dating.Sexuality
import kotlinx.collections.immutable.ImmutableList

data class LikeFiltersSexualityViewState(
    val sexualityItems: ImmutableList<Sexuality>,
    val selectedSexualities: ImmutableList<Sexuality>,
    val isLoading: Boolean,
)
