/*
 * Client event carrying the updated current User together with a JsonObject.
 */
package commands

import client.ClientEvent
import com.google.gson.JsonObject
import app.chat.User

class CurrentUserUpdatedEvent(
    val updatedCurrentUser: User,
    val obj: JsonObject
) : ClientEvent
