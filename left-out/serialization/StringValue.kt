/*
 * Holds a JSON string value as plain text. Two instances are equal when their text matches, and
 * toString prints String(value=...).
 */
package serialization

class StringValue(val value: String) : JsonValue() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValue) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "String(value=$value)"
    }
}
