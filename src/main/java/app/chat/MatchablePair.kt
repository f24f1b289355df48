/*
 * Lets a pair be checked against two enum values using equality on both sides.
 */
package app.chat

interface MatchablePair {
    fun getFirst(): Any?

    fun getSecond(): Any?

    fun matches(first: Enum<*>?, second: Enum<*>?): Boolean {
        return first == getFirst() && second == getSecond()
    }
}
