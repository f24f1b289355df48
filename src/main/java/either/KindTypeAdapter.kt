/*
 * Reads and writes one of two value types through Gson, with the type picked by kind. Files are
 * stored as {"path": ...}. MessageMetaArray values are stored as {"key": ..., "value": [...]}.
 * Deserialization returns null rather than throwing when the element is not an object or its
 * required string is absent.
 */
package either

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.util.AppHelpers
import json.getStringOrNull
import app.message.MessageMetaArray
import java.io.File
import java.lang.reflect.Type

// Kind 0 handles File values; any other kind handles MessageMetaArray values.
class KindTypeAdapter(val kind: Int) : JsonSerializer<Any?>, JsonDeserializer<Any?> {


    override fun deserialize(jsonElement: JsonElement, type: Type, context: JsonDeserializationContext): Any? {

        return when (kind) {
            0 -> {
                if (jsonElement is JsonObject) {
                    // Only the path string is read, so a missing or null "path" gives null instead
                    // of a File.
                    jsonElement.asJsonObject.getStringOrNull("path")?.let { File(it) }
                } else {
                    null
                }
            }
            else -> {
                if (jsonElement is JsonObject) {
                    val json = jsonElement.asJsonObject
                    // "key" is required, so without it nothing is built. A missing "value" falls
                    // back to the emptyList() default passed in.
                    val key = json.getStringOrNull("key") ?: return null
                    val value = AppHelpers.getListOrDefault(json, "value", emptyList())
                    MessageMetaArray(key, value)
                } else {
                    null
                }
            }
        }
    }

    override fun serialize(src: Any?, type: Type, context: JsonSerializationContext): JsonElement {
        // src is cast according to kind and not by its runtime type. A value of the other type, or
        // a null src when kind is not 0, throws.
        return when (kind) {
            0 -> {
                JsonObject().apply {
                    this.addProperty("path", (src as File).path)
                }
            }
            else -> {
                (src!! as MessageMetaArray).toJson()
            }
        }
    }
}
