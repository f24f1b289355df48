/*
 * Turns an hCaptcha SDK success result into a plain token-string callback, logging receipt at
 * debug level without the token itself.
 */
package app.hcaptcha

import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import com.hcaptcha.sdk.HCaptchaTokenResponse
import com.hcaptcha.sdk.tasks.OnSuccessListener

class HCaptchaSuccessListener(private val onSuccessCallback: (String) -> Unit) : OnSuccessListener<HCaptchaTokenResponse> {
    override fun onSuccess(response: HCaptchaTokenResponse) {
        val result = response.tokenResult
        val logger = DefaultLogger.logger
        val level = Severity.Debug
        // Only log when the configured minimum level allows debug output
        if ((logger.config as DefaultLogConfig).minLevel <= level) {
            logger.log(level, "", "Hcaptcha response token received", null)
        }
        // A null token throws NullPointerException here, so the callback never sees null.
        onSuccessCallback(result!!)
    }
}
