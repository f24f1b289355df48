/*
 * Predicate over screens that returns true for any input.
 */
package screens

import cafe.adriel.voyager.core.screen.Screen

val AlwaysTrueScreen: (Screen) -> Boolean = { _ ->
    true
}
