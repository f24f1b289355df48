/*
 * Holds phone number parts; fullPhoneNumber is combined from code and number once, at
 * construction.
 */
package ui.onboarding

import strings.combinePhone

data class PhoneNumber(val phoneNumber: String, val phoneCode: String, val countryCode: String) {

    val fullPhoneNumber = phoneCode.combinePhone(phoneNumber)
}
