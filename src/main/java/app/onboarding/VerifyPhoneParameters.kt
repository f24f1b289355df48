/*
 * Pairs a phone number with the verification code to check for it.
 */
package app.onboarding

import ui.onboarding.PhoneNumber

class VerifyPhoneParameters(val phoneNumber: PhoneNumber, val code: String)
