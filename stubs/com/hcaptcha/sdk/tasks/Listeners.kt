// Stand-in for the hCaptcha Android SDK (com.hcaptcha:sdk, not served): the listeners a
// verification hands its token or its failure to.
package com.hcaptcha.sdk.tasks

import com.hcaptcha.sdk.HCaptchaException

fun interface OnSuccessListener<TResult> {
    fun onSuccess(result: TResult)
}

fun interface OnFailureListener {
    fun onFailure(exception: HCaptchaException)
}
