package strings

/**
 * Joins a dialling code ("+1" or "1") and a national number ("555 123-4567") into one
 * international number ("+15551234567"); spaces, dashes and brackets are dropped.
 */
fun String.combinePhone(number: String): String {
    val code = filter { it.isDigit() }
    val digits = number.filter { it.isDigit() }
    return "+$code$digits"
}
