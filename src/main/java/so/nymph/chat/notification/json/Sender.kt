/*
 * Sender details decoded from a notification payload; all four fields must be present and
 * non-null.
 */
package so.nymph.chat.notification.json

import kotlinx.serialization.Serializable

@Serializable
data class Sender(
    val id: String,
    val name: String,
    val profile_url: String,
    val require_auth_for_profile_image: Boolean
)
