/*
 * Wraps kotlin's min of two Ints as a reusable function object.
 */
package app.layout

import kotlin.math.min

object MinFunction : (Int, Int) -> Int {

    override fun invoke(p1: Int, p2: Int): Int = min(p1, p2)
}
