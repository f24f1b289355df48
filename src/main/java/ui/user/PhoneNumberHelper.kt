package ui.user

import strings.combinePhone

/**
 * Phone numbers as the sign-in screens take them: a country calling code ("+1", "44") and the
 * national number as typed. Numbers are sent in international (E.164) form.
 */
class PhoneNumberHelper {
    private fun digits(text: String) = text.filter(Char::isDigit)

    /** "+<calling code><national number>", spaces and punctuation dropped (as PhoneNumber.fullPhoneNumber). */
    fun formatPhoneNumber(phoneCode: String, phoneNumber: String, countryCode: String): String =
        phoneCode.combinePhone(phoneNumber)

    /** A national number of 4 to 14 digits whose international form has at most 15 digits (E.164). */
    fun isValid(phoneNumber: String, phoneCode: String, countryCode: String): Boolean {
        if (phoneNumber.any { !it.isDigit() && it !in " -()." }) return false
        val code = digits(phoneCode)
        if (code.isEmpty() || code.length > 3) return false
        val international = formatPhoneNumber(phoneCode, phoneNumber, countryCode)
        val national = international.length - 1 - code.length
        return national in 4..14 && international.length - 1 <= 15
    }
}
