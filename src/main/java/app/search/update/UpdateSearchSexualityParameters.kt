/*
 * Input for UpdateSearchSexualityAction: the replacement sexualities and their dealbreaker flag.
 */
package app.search.update

import app.dating.Sexuality
import kotlinx.collections.immutable.ImmutableList

data class UpdateSearchSexualityParameters(
    val searchSexualities: ImmutableList<Sexuality>,
    val isDealBreaker: Boolean
)
