// Stand-in for the hCaptcha Android SDK (com.hcaptcha:sdk, not served by the registries): the
// failure the SDK reports when a challenge can't give a token.
package com.hcaptcha.sdk

/** Why a challenge ended without a token. */
enum class HCaptchaError(val errorId: Int, val message: String) {
    NETWORK_ERROR(7, "No internet connection"),
    SESSION_TIMEOUT(15, "Session timeout"),
    CHALLENGE_CLOSED(30, "Challenge closed"),
    ERROR(29, "Unknown error"),
}

class HCaptchaException(val hCaptchaError: HCaptchaError, message: String? = null) :
    Exception(message ?: hCaptchaError.message) {
    val statusCode: Int get() = hCaptchaError.errorId
}
