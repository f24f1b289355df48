/*
 * Serializable response holding one optional PartnerProto, which is null when the user field is
 * absent.
 */
package so.nymph.core.data.protobuf.user_partner

import kotlinx.serialization.Serializable

import so.nymph.core.data.protobuf.user.PartnerProto

@Serializable
data class GetPartnersResponseProto (
    val user: PartnerProto? = null
)
