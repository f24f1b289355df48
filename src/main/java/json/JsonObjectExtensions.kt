/*
 * Reads typed values out of Gson JsonObjects leniently and builds JSON from plain Kotlin values.
 * Every getter goes through valueOf, so a missing key, a JSON null or a value of the wrong kind
 * gives null or the caller's default instead of throwing. Every writer goes through toJsonElement,
 * which turns maps and collections into JSON recursively through toJsonObject and toJsonArray and
 * leaves any other object to the shared gson. toRequestBody serializes the finished object for
 * OkHttp.
 */
package json

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The chat SDK's Gson instance. */
val gson: Gson = Gson()

/**
 * Treats a JSON null like a missing key, so the getters below give the same result for both.
 */
private fun JsonObject.valueOf(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }

/**
 * Any primitive is read as text, so a number 5 comes back as "5"; objects and arrays give null.
 */
fun JsonObject.getStringOrNull(key: String): String? =
    valueOf(key)?.takeIf { it.isJsonPrimitive }?.asString

fun JsonObject.getStringOrDefault(key: String, default: String): String = getStringOrNull(key) ?: default

/**
 * runCatching turns a failed conversion into null: the string "42" gives 42, while "4x" gives null
 * instead of an exception.
 */
fun JsonObject.getLongOrNull(key: String): Long? =
    valueOf(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asLong }.getOrNull() }

fun JsonObject.getLongOrDefault(key: String, default: Long): Long = getLongOrNull(key) ?: default

fun JsonObject.getIntegerOrNull(key: String): Int? =
    valueOf(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asInt }.getOrNull() }

fun JsonObject.getIntOrNull(key: String): Int? = getIntegerOrNull(key)

/** Callers pass the default first. */
fun JsonObject.getIntOrDefault(default: Int, key: String): Int = getIntegerOrNull(key) ?: default

fun JsonObject.getBooleanOrNull(key: String): Boolean? =
    valueOf(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asBoolean }.getOrNull() }

fun JsonObject.getBooleanOrDefault(key: String, default: Boolean): Boolean = getBooleanOrNull(key) ?: default

/**
 * Only an object is returned; an array or primitive under the key gives null.
 */
fun JsonObject.getObjectOrNull(key: String): JsonObject? = valueOf(key)?.takeIf { it.isJsonObject }?.asJsonObject

fun JsonObject.getJsonObjectOrDefault(key: String, default: JsonObject): JsonObject = getObjectOrNull(key) ?: default

fun JsonObject.getArrayOrNull(key: String): JsonArray? = valueOf(key)?.takeIf { it.isJsonArray }?.asJsonArray

/**
 * Elements that are not objects are dropped, so [{...}, 3, null] gives a list of one. An empty
 * array gives an empty list, not the default.
 */
fun JsonObject.getObjectListOrDefault(key: String, default: List<JsonObject>): List<JsonObject> =
    getArrayOrNull(key)?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: default

/** Adds [value] under [key]; null adds nothing. Strings, numbers, booleans, Json elements and collections are written as JSON. */
fun JsonObject.putValue(key: String, value: Any?) {
    // A null value leaves any earlier entry under the key in place; any other value replaces it.
    toJsonElement(value)?.let { add(key, it) }
}

/** Adds [value] under [key] only when [condition] holds for it. */
fun <T> JsonObject.putIf(key: String, value: T?, condition: (T) -> Boolean) {
    // The condition is never called with null.
    if (value != null && condition(value)) putValue(key, value)
}

fun <T> JsonObject.addIf(key: String, value: T?, condition: (T) -> Boolean) = putIf(key, value, condition)

fun JsonObject.putCollection(key: String, values: Collection<*>?) {
    // A null collection adds nothing; nulls inside it are kept as JSON nulls.
    if (values != null) add(key, values.toJsonArray())
}

/**
 * Only primitives are kept; objects, arrays and JSON nulls are left out of the map.
 */
fun JsonObject.toStringMap(): Map<String, String> =
    entrySet().filter { it.value.isJsonPrimitive }.associate { it.key to it.value.asString }

/**
 * Keys are converted with toString; entries with a null key or a null value are skipped.
 */
fun Map<*, *>.toJsonObject(): JsonObject = JsonObject().also { obj ->
    forEach { (k, v) -> if (k != null) obj.putValue(k.toString(), v) }
}

/**
 * Null elements become JsonNull rather than being skipped, so each index keeps its position.
 */
fun Collection<*>.toJsonArray(): JsonArray = JsonArray().also { array ->
    forEach { array.add(toJsonElement(it) ?: JsonNull.INSTANCE) }
}

/**
 * JsonParser throws on malformed text, so callers must be ready for a parse exception.
 */
fun String.parseJson(): JsonElement = JsonParser.parseString(this)

/**
 * Order matters: JsonElement is checked before the other types so that it is passed through
 * unchanged, and enums are written by name. Arrays go through toList, and anything unmatched is
 * serialized by gson's reflection.
 */
private fun toJsonElement(value: Any?): JsonElement? = when (value) {
    null -> null
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Char -> JsonPrimitive(value)
    is Enum<*> -> JsonPrimitive(value.name)
    is Map<*, *> -> value.toJsonObject()
    is Collection<*> -> value.toJsonArray()
    is Array<*> -> value.toList().toJsonArray()
    else -> gson.toJsonTree(value)
}

/** The chat API's JSON request body ("application/json; charset=utf-8"). */
fun JsonObject.toRequestBody(): RequestBody = toString().toRequestBody("application/json; charset=utf-8".toMediaType())
