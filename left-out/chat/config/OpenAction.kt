/*
 * Serializable wrapper holding an OpenChannelConfig, which defaults to a freshly constructed one.
 */
package chat.config

import kotlinx.serialization.Serializable

@Serializable
data class OpenAction(
    val channel: OpenChannelConfig = OpenChannelConfig(),
) {
    override fun toString(): String = "Open(channel=$channel)"

    companion object
}
