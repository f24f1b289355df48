package app.callbacks

import com.google.gson.JsonObject
import json.getBooleanOrDefault

/**
 * The current user's state in a channel as the service answers BaseChannel.refresh (the GET of
 * its mute entry): whether the user is muted there. Written from its caller.
 */
class ChannelInfo(json: JsonObject) {
    val isMuted: Boolean = json.getBooleanOrDefault("is_muted", false)
}
