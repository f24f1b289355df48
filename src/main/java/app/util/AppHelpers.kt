package app.util

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import json.getArrayOrNull
import json.getBooleanOrDefault
import json.getIntegerOrNull
import json.getLongOrDefault
import json.getLongOrNull
import json.getObjectOrNull
import json.getStringOrDefault
import json.getStringOrNull
import json.putCollection
import json.putIf
import json.putValue
import json.toJsonObject
import json.toStringMap

/** Static JSON helpers of the chat SDK copy (the json.* extensions in the form its callers use). */
object AppHelpers {
    @JvmStatic fun getStringOrNull(obj: JsonObject, key: String): String? = obj.getStringOrNull(key)
    @JvmStatic fun getStringOrThrow(obj: JsonObject, key: String): String =
        obj.getStringOrNull(key) ?: throw com.sendbird.android.exception.SendbirdException("$key is missing", 800110)
    @JvmStatic fun getStringOrDefault(obj: JsonObject, key: String, default: String): String = obj.getStringOrDefault(key, default)
    @JvmStatic fun getLongOrNull(obj: JsonObject, key: String): Long? = obj.getLongOrNull(key)
    @JvmStatic fun getLongOrDefault(obj: JsonObject, key: String, default: Long): Long = obj.getLongOrDefault(key, default)
    @JvmStatic fun getIntegerOrNull(obj: JsonObject, key: String): Int? = obj.getIntegerOrNull(key)
    @JvmStatic fun getIntOrDefault(default: Int, obj: JsonObject, key: String): Int = obj.getIntegerOrNull(key) ?: default
    @JvmStatic fun getBooleanOrDefault(obj: JsonObject, key: String, default: Boolean): Boolean = obj.getBooleanOrDefault(key, default)
    @JvmStatic fun getObjectOrNull(obj: JsonObject, key: String): JsonObject? = obj.getObjectOrNull(key)
    @JvmStatic fun getObjectOrDefault(obj: JsonObject, key: String, default: JsonObject): JsonObject = obj.getObjectOrNull(key) ?: default
    @JvmStatic fun getArrayOrNull(obj: JsonObject, key: String): JsonArray? = obj.getArrayOrNull(key)

    /** The string entries of the array under [key]; [default] when there is no array. */
    @JvmStatic fun getListOrNull(obj: JsonObject, key: String): List<String>? =
        obj.getArrayOrNull(key)?.filter { it.isJsonPrimitive }?.map { it.asString }

    @JvmStatic fun getListOrDefault(obj: JsonObject, key: String, default: List<String>): List<String> = getListOrNull(obj, key) ?: default

    @JvmStatic fun putValue(obj: JsonObject, key: String, value: Any?) = obj.putValue(key, value)
    @JvmStatic fun putIf(obj: JsonObject, key: String, value: Any?, condition: () -> Boolean) = obj.putIf(key, value) { condition() }
    @JvmStatic fun putCollection(obj: JsonObject, key: String, values: Collection<*>?) = obj.putCollection(key, values)
    @JvmStatic fun toJsonObject(map: Map<*, *>): JsonObject = map.toJsonObject()
    @JvmStatic fun toStringMap(obj: JsonObject): Map<String, String> = obj.toStringMap()

    /** The entries of [obj] as numbers (null where an entry is not a number), in their order. */
    @JvmStatic fun toMap(obj: JsonObject): LinkedHashMap<String, Long?> = LinkedHashMap<String, Long?>().also { map ->
        obj.entrySet().forEach { (k, v) -> map[k] = v.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asLong }
    }

    /** The entries of [obj] as they are (JSON values), in their order. */
    @JvmStatic fun toObjectMap(obj: JsonObject): LinkedHashMap<String, com.google.gson.JsonElement> = LinkedHashMap<String, com.google.gson.JsonElement>().also { map ->
        obj.entrySet().forEach { (k, v) -> map[k] = v }
    }

    /** The newest creation time among [messages]; null when there are none (the gap fills' page edge). */
    @JvmStatic fun getLatestTimestamp(messages: List<app.message.BaseMessage>): Long? = messages.maxOfOrNull { it.createdAt }

    /** The oldest creation time among [messages]; null when there are none. */
    @JvmStatic fun getOldestTimestamp(messages: List<app.message.BaseMessage>): Long? = messages.minOfOrNull { it.createdAt }

    /**
     * Whether a gap fill goes on after this page: only a full page of [pageSize] may have more
     * behind it, and only while the page has not reached [targetTs].
     */
    @JvmStatic fun shouldFillMore(messages: List<app.message.BaseMessage>, pageSize: Int, targetTs: Long): Boolean {
        if (messages.size < pageSize) return false
        val oldest = getOldestTimestamp(messages) ?: return false
        val latest = getLatestTimestamp(messages) ?: return false
        return targetTs !in oldest..latest
    }
}
