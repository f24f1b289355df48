/*
 * Holds a notification's message, path and title, decoded from JSON by the companion's fromString.
 */
package so.nymph.domain.deeplinks.json

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class NymphNotificationJson(
    val message: String,
    val path: String,
    val title: String
) {
    companion object {
        private val json = Json {
            ignoreUnknownKeys = true
        }

        /**
         * Extra keys in the input are skipped, but a missing field makes decoding throw.
         */
        fun fromString(data: String): NymphNotificationJson {
            return json.decodeFromString(serializer(), data)
        }
    }
}
