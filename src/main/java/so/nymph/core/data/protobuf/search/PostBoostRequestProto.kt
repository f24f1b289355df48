/*
 * Serializable boost request whose boost count decodes as zero when missing.
 */
package so.nymph.core.data.protobuf.search

import kotlinx.serialization.Serializable

@Serializable
data class PostBoostRequestProto(
    val number_of_boosts: Int = 0
)
