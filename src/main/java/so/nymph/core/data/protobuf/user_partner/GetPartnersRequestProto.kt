/*
 * Serializable request carrying a partner request id, defaulting to an empty string.
 */
package so.nymph.core.data.protobuf.user_partner

import kotlinx.serialization.Serializable

@Serializable
data class GetPartnersRequestProto (
    val partner_request_id: String = ""
)
