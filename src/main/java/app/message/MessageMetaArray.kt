/*
 * Holds a key together with a growing list of string values, which starts as a mutable copy of the
 * constructor list. addValues and toJson both lock on the instance, so an append and a
 * serialization don't interleave. Equality and hashing use only the key.
 */
package app.message

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import hashing.HashUtils

internal class MessageMetaArray(
    val key: String,
    value: List<String>
) {
    val values: MutableList<String> = value.toMutableList()

    fun addValues(value: List<String>) {
        synchronized(this) {
            for (v in value) {
                this.values.add(v)
            }
        }
    }

    fun toJson(): JsonObject {
        val obj = JsonObject()
        obj.addProperty("key", key)
        // The lock is taken while copying values into the JSON array, which keeps a concurrent
        // addValues from changing the list mid-iteration.
        obj.add("value", JsonArray().apply { synchronized(this@MessageMetaArray) { values.forEach { add(it) } } })
        return obj
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means a subclass instance is never equal to this one.
        if (other?.javaClass != MessageMetaArray::class.java) return false

        other as MessageMetaArray

        // Values are ignored, so two arrays with the same key and different values compare equal.
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return HashUtils.hashOf(key)
    }

    override fun toString(): String {
        return "MessageMetaArray(key='$key', _value=$values)"
    }
}
