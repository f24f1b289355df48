/*
 * Keeps a JSON number as its original text, so equality compares the spelling. NumberValue("1")
 * does not equal NumberValue("1.0").
 */
package serialization

class NumberValue(val value: String) : JsonValue() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NumberValue) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "Number(value=$value)"
    }
}
