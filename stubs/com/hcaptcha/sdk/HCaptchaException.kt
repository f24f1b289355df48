// Stand-in for the hCaptcha Android SDK (com.hcaptcha:sdk, not served by the registries): the
// failure the SDK reports when a challenge can't give a token.
package com.hcaptcha.sdk

class HCaptchaException(message: String? = null) : Exception(message)
