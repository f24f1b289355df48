/*
 * Converts Either values to and from JSON through Gson. An Either is written as an object with a
 * single "left" or "right" key. Subclasses supply the conversion of each side's value through the
 * four abstract hooks. When reading, a wrapped object is unpacked first. If supportCompat is set,
 * a bare value is then tried as the left type and after that as the right type. Otherwise the
 * result is null.
 */
package either

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import java.lang.reflect.Type

internal abstract class AbstractEitherAdapter<L, R>(
    private val supportCompat: Boolean
) : JsonSerializer<Either<L, R>>, JsonDeserializer<Either<L, R>> {

    override fun deserialize(jsonElement: JsonElement, type: Type, context: JsonDeserializationContext): Either<L, R>? {
        if (jsonElement is JsonObject) {
            val obj = jsonElement.asJsonObject
            // "left" is checked before "right", so an object holding both keys becomes EitherLeft
            // and its "right" is ignored.
            if (obj.has("left")) {
                val left = deserializeLeft(context, obj.get("left"))
                return EitherLeft(left)
            }
            if (obj.has("right")) {
                val right = deserializeRight(context, obj.get("right"))
                return EitherRight(right)
            }
        }
        // Fallback for values that are not wrapped in a "left"/"right" object.
        if (supportCompat) {
            // Each attempt has its own try, so a hook that throws on an unexpected shape falls
            // through to the right side. A null result from deserializeLeft also falls through,
            // because ?.let skips the return. A JsonObject with neither key reaches this fallback
            // too.
            try {
                deserializeLeft(context, jsonElement)?.let {
                    return EitherLeft(it)
                }
            } catch (_: Exception) {
            }
            try {
                deserializeRight(context, jsonElement)?.let {
                    return EitherRight(it)
                }
            } catch (_: Exception) {
            }
        }
        // Reached for any element when supportCompat is false and no wrapped key matched, or when
        // both compat attempts threw or returned null.
        return null
    }

    override fun serialize(either: Either<L, R>, type: Type, context: JsonSerializationContext): JsonElement {
        val obj = JsonObject()
        // An Either that is neither EitherLeft nor EitherRight matches no branch and is written as
        // an empty object.
        when (either) {
            is EitherLeft -> {
                obj.add("left", serializeLeft(context, either.value))
            }
            is EitherRight -> {
                obj.add("right", serializeRight(context, either.value))
            }
        }
        return obj
    }

    abstract fun deserializeLeft(context: JsonDeserializationContext, json: JsonElement): L
    abstract fun deserializeRight(context: JsonDeserializationContext, json: JsonElement): R

    abstract fun serializeLeft(context: JsonSerializationContext, o: L): JsonElement
    abstract fun serializeRight(context: JsonSerializationContext, o: R): JsonElement

}
