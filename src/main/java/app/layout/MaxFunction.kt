/*
 * Wraps kotlin's max of two Ints as a reusable function object.
 */
package app.layout

import kotlin.math.max

object MaxFunction : (Int, Int) -> Int {

    override fun invoke(p1: Int, p2: Int): Int = max(p1, p2)
}
