/*
 * Holds a JSON name token as text. Equality and the hash code depend only on that text, and
 * toString prints Name(value=...).
 */
package serialization

class NameValue(val value: String) : JsonValue() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NameValue) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "Name(value=$value)"
    }
}
