/*
 * Holds the phone number, captcha token, channel and retry flag for one code request.
 */
package app.onboarding

import app.dating.VerificationChannel
import ui.onboarding.PhoneNumber

class PhoneOtpRequest(
    val phoneNumber: PhoneNumber,
    val hCaptchaToken: String,
    val otpType: VerificationChannel,
    val isRetry: Boolean
)
