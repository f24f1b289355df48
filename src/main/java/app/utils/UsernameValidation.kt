package app.utils

/**
 * A first name as the profile shows it: 2 to 30 characters once trimmed, letters with single
 * spaces, hyphens or apostrophes between them.
 */
fun String.isValidUsername(): Boolean {
    val name = trim()
    return name.length in 2..30 && Regex("\\p{L}+([ '\\-]\\p{L}+)*").matches(name)
}
