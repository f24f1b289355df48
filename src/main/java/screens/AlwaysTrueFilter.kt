/*
 * Screen predicate that accepts every screen, ignoring its argument.
 */
package screens

import cafe.adriel.voyager.core.screen.Screen

val AlwaysTrueFilter: (Screen) -> Boolean = {
    true
}
