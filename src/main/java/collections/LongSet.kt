/*
 * Keeps distinct Long values in insertion order. add scans every stored entry for a duplicate and
 * doubles a full array, so a capacity of 2 grows to 4.
 */
package collections

internal class LongSet() {
    var values = LongArray(2)
    var size = 0

    fun add(value: Long) {
        var found = false
        for (i in 0..<size) {
            if (values[i] == value) {
                found = true
                break
            }
        }
        if (!found) {
            if (size >= values.size) {
                values = values.copyOf(kotlin.math.max(size + 1, values.size * 2))
            }
            values[size] = value
            if (size >= this.size) {
                this.size++
            }
        }
    }
}
