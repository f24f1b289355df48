/*
 * Screen state holding the sexuality options, the current pick and a loading flag.
 */
package app.profile

import app.dating.Sexuality

data class SexualityViewState(
    val sexualityItems: List<Sexuality>,
    val selectedSexuality: Sexuality?,
    val isLoading: Boolean
)
