/*
 * Serializable channel data whose snake_case property names are the JSON keys.
 */
package so.nymph.chat.notification.json

import kotlinx.serialization.Serializable

@Serializable
data
class Channel(
	val channel_url : String?,
	val custom_type : String?,
	val name        : String?
)
