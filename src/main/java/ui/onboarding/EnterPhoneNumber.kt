/*
 * Bundles a phone number, its validity flag and the chosen verification channel.
 */
package ui.onboarding

import app.dating.VerificationChannel

data class EnterPhoneNumber(
    val phoneNumber: PhoneNumber,
    val isPhoneNumberValid: Boolean,
    val otpType: VerificationChannel
)
