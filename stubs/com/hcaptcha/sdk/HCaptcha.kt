// Stand-in for the hCaptcha Android SDK (com.hcaptcha:sdk, not served): the client the onboarding's
// phone step asks for a token. No challenge can be shown here, so verifyWithHCaptcha() answers at
// once with a fresh token (the backend stand-in only checks that a token came with the request).
package com.hcaptcha.sdk

import android.app.Activity
import com.hcaptcha.sdk.tasks.OnFailureListener
import com.hcaptcha.sdk.tasks.OnSuccessListener
import java.util.UUID

class HCaptcha private constructor() {
    private val successListeners = mutableListOf<OnSuccessListener<HCaptchaTokenResponse>>()
    private var result: HCaptchaTokenResponse? = null

    fun verifyWithHCaptcha(): HCaptcha {
        val response = HCaptchaTokenResponse("stand-in-" + UUID.randomUUID())
        result = response
        successListeners.forEach { it.onSuccess(response) }
        return this
    }

    fun addOnSuccessListener(listener: OnSuccessListener<HCaptchaTokenResponse>): HCaptcha {
        successListeners += listener
        result?.let(listener::onSuccess)
        return this
    }

    /** A stand-in verification never fails. */
    fun addOnFailureListener(listener: OnFailureListener): HCaptcha = this

    companion object {
        @JvmStatic
        fun getClient(activity: Activity): HCaptcha = HCaptcha()
    }
}
