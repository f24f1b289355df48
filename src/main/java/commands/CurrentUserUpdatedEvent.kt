package commands

import client.ClientEvent
import com.sendbird.android.shadow.com.google.gson.JsonObject
import app.chat.User2

/**
 * This is a plain class, so two events for the same user never compare equal.
 */
class CurrentUserUpdatedEvent(
    val updatedCurrentUser: User2,
    val obj: JsonObject
) : ClientEvent
