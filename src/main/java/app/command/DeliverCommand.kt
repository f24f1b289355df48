/*
 * Incoming DLVR command that exposes the payload's updated fields as a map.
 */
package app.command

import command.CommandType
import app.util.AppHelpers
import com.google.gson.JsonObject

class DeliverCommand(payload: String) : ReceiveCommand(CommandType.DLVR, payload, false) {
    /**
     * Rebuilt from the payload's updated object on every read, with an empty JsonObject used when
     * that key is missing.
     */
    val updatedFields: LinkedHashMap<String, Long?>
        get() = AppHelpers.toMap(
            AppHelpers.getObjectOrDefault(json, "updated", JsonObject())
        )
}
