// Stand-in for the hCaptcha Android SDK (com.hcaptcha:sdk, not served): the answer of a solved
// challenge, the token the backend checks.
package com.hcaptcha.sdk

class HCaptchaTokenResponse(val tokenResult: String?)
