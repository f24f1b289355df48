package app.text

/** Checks [text] at [pos]: 0 = matches, 1 = doesn't, anything else = undecided. */
fun interface MatchChecker {
    fun check(pos: Int, text: CharSequence): Int
}
