package navigation

/** Which way a screen change animates; NONE shows the new screen at once. */
enum class Direction {
    NONE,
    FORWARD,
    BACKWARD,
}
