/*
 * Serializable response carrying a partner confirmation deep link, defaulting to an empty string.
 */
package so.nymph.core.data.protobuf.user_partner

import kotlinx.serialization.Serializable

@Serializable
data class CreatePartnerResponseProto (
    val partner_confirmation_deep_link: String = ""
)
