/*
 * Holds two values and equals any MatchablePair whose first and second values are equal to its
 * own.
 */
package app.chat

class ValuePair(
    private val first: Any?,
    private val second: Any?
) : MatchablePair {
    override fun getFirst(): Any? = first

    override fun getSecond(): Any? = second

    override fun equals(other: Any?): Boolean {
        return if (other is MatchablePair) {
            first == other.getFirst() && second == other.getSecond()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        val firstHash = first?.hashCode() ?: 0
        val secondHash = second?.hashCode() ?: 0
        // Null parts count as 0, so part hashes 1 and 2 give 1*31+2 = 33.
        return firstHash * 31 + secondHash
    }
}
