/*
 * Holds a chat user's id, nickname, profile URL and string metadata, read from a JSON object and
 * written back as one, with identity by userId alone.
 */
package app.chat

import com.google.gson.JsonObject

/** A chat user (also a message's sender), read from and written to the service's JSON. */
open class User(
    var userId: String,
    var nickname: String = "",
    var profileUrl: String = ""
) {
    val metadata: MutableMap<String, String> = LinkedHashMap()

    /**
     * Each field falls back to a second key (guest_id, name, image) and then to an empty string; a
     * JSON null counts as absent.
     */
    constructor(obj: JsonObject) : this(
        obj.get("user_id")?.takeUnless { it.isJsonNull }?.asString ?: obj.get("guest_id")?.takeUnless { it.isJsonNull }?.asString ?: "",
        obj.get("nickname")?.takeUnless { it.isJsonNull }?.asString ?: obj.get("name")?.takeUnless { it.isJsonNull }?.asString ?: "",
        obj.get("profile_url")?.takeUnless { it.isJsonNull }?.asString ?: obj.get("image")?.takeUnless { it.isJsonNull }?.asString ?: ""
    ) {
        // Only primitive metadata values are kept, as strings; nested objects and arrays are
        // skipped.
        obj.get("metadata")?.takeUnless { it.isJsonNull }?.asJsonObject?.entrySet()?.forEach { (k, v) -> if (v.isJsonPrimitive) metadata[k] = v.asString }
    }

    open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("user_id", userId)
        addProperty("nickname", nickname)
        addProperty("profile_url", profileUrl)
        // The metadata key is written only when the map has entries.
        if (metadata.isNotEmpty()) add("metadata", JsonObject().also { m -> metadata.forEach { (k, v) -> m.addProperty(k, v) } })
    }

    /**
     * Nickname, profile and metadata are ignored, so a Member and a plain User with the same
     * userId are equal.
     */
    override fun equals(other: Any?): Boolean = other is User && other.userId == userId
    override fun hashCode(): Int = userId.hashCode()
    override fun toString(): String = "User(userId='$userId', nickname='$nickname', profileUrl='$profileUrl')"
}
