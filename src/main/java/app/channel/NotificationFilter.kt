/*
 * Reads one notification filter from JSON, using 0, an empty string or false when id, name or
 * is_default is missing. customType is computed lazily and always equals filterName.
 */
package app.channel

import com.google.gson.JsonObject
import json.getBooleanOrDefault
import json.getLongOrDefault
import json.getStringOrDefault

class NotificationFilter(obj: JsonObject) {
    val filterId = obj.getLongOrDefault("id", 0L)
    val filterName = obj.getStringOrDefault("name", "")
    val isDefault = obj.getBooleanOrDefault("is_default", false)
    val customType: String by lazy { filterName }

    override fun toString(): String {
        return "NotificationFilter(id='$filterId', name='$filterName', isDefault=$isDefault, customType=$customType)"
    }
}
