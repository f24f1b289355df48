/*
 * Input for UpdateSearchDesiresAction: the replacement desires list and its dealbreaker flag.
 */
package app.search.update

import app.dating.Desire

data class UpdateSearchDesiresParameters(
    val searchDesires: List<Desire>,
    val isDealBreaker: Boolean
)
