/*
 * Holds a critical alert's sound name and volume, writes them as a JSON object, and gives value
 * equality over both fields.
 */
package app.message

import com.google.gson.JsonObject
import hashing.HashUtils

internal class AppleCriticalAlertOptions(
    @field:com.google.gson.annotations.SerializedName("name")
    private val name: String,
    @field:com.google.gson.annotations.SerializedName("volume")
    private val volume: Double
) {
    /**
     * The keys match the SerializedName values, so this method and Gson serialization of the class
     * produce the same field names.
     */
    fun toJson(): JsonObject {
        val obj = JsonObject()
        obj.addProperty("name", name)
        obj.addProperty("volume", volume)
        return obj
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppleCriticalAlertOptions) return false

        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return !(volume.compareTo(other.volume) != 0 || name != other.name)
    }

    /**
     * Hashes the same two fields that equals compares.
     */
    override fun hashCode(): Int {
        return HashUtils.hashOf(name, volume)
    }

    override fun toString(): String {
        return "AppleCriticalAlertOptions{" +
                "name='" + name + '\'' +
                ", volume=" + volume +
                '}'
    }
}
