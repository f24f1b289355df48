package app.channel

import com.sendbird.android.exception.SendbirdException
import com.google.gson.JsonObject
import json.getBooleanOrDefault
import json.getLongOrNull
import json.getStringOrDefault

/** A category of a feed channel's notifications ("categories"); one without an id is malformed. */
class FeedChannelCategory(obj: JsonObject) {
    val id: Long = obj.getLongOrNull("id") ?: throw SendbirdException("FeedChannelCategory has no id: $obj", 800130)
    val name: String = obj.getStringOrDefault("name", "")
    val isDefault: Boolean = obj.getBooleanOrDefault("is_default", false)

    override fun toString(): String = "FeedChannelCategory(id=$id, name='$name', isDefault=$isDefault)"
}
