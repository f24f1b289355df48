/*
 * Holds a received command's JSON for unread count handling; toString prints it.
 */
package app.command

import com.google.gson.JsonObject
import command.Command

class ReceiveUnreadCountCommand(
    val json: JsonObject,
) : Command {
    override fun toString() = "ReceiveUnreadCountCommand(json=$json)"
}
