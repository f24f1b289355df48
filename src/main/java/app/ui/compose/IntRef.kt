/*
 * A mutable Int holder whose toString prints the value and the hash code in hex.
 */
package app.ui.compose

class IntRef(var value: Int) {
    override fun toString(): String = "IntRef(element = $value)@${hashCode().toString(radix = 16)}"
}
