/*
 * Serializable recipient data whose property names are used as the JSON keys.
 */
package so.nymph.chat.notification.json

import kotlinx.serialization.Serializable

@Serializable
data
class Recipient(
	val id: String?,
	val name: String?,
	val push_template: String?
)
