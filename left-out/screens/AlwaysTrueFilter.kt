package screens

import screen.Screen

/**
 * Accepts any screen; the argument is never read.
 */
val AlwaysTrueFilter: (Screen) -> Boolean = {
    true
}
