/*
 * Turns a raw Sendbird notification JSON string into a typed object, using one shared decoder kept
 * in the companion object.
 */
package so.nymph.chat.notification.json

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Serializable
data class SendbirdNotificationJson(
    val channel: Channel?,
    val push_title: String?,
    val message: String?,
    val message_id: Long?,
    val recipient: Recipient?,
    val sender: Sender?,
    val unread_message_count: Int?
) {
    companion object {
        private val json = Json {
            // Keys in the payload with no matching property are skipped instead of making decoding
            // throw.
            ignoreUnknownKeys = true
        }
        fun fromString(data: String): SendbirdNotificationJson {
            return json.decodeFromString<SendbirdNotificationJson>(data)
        }
    }
}
