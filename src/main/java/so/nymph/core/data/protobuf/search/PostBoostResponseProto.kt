/*
 * Wraps an optional boost state for kotlinx.serialization; when the field is absent from the
 * input, it decodes as null.
 */
package so.nymph.core.data.protobuf.search

import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.subscription.BoostStateProto

@Serializable
data class PostBoostResponseProto(
	val boost_state: BoostStateProto? = null
)
