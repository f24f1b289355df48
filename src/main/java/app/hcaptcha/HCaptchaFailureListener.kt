/*
 * Bridges hCaptcha SDK failures to a plain Kotlin callback: each exception is optionally logged at
 * debug level, then handed to the callback given at construction.
 */
package app.hcaptcha

import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import com.hcaptcha.sdk.HCaptchaException
import com.hcaptcha.sdk.tasks.OnFailureListener

class HCaptchaFailureListener(private val onFailCallback: (HCaptchaException) -> Unit) : OnFailureListener {
    override fun onFailure(e: HCaptchaException) {
        val logger = DefaultLogger.logger
        val level = Severity.Debug
        // Only log when the configured minimum level allows debug output
        if ((logger.config as DefaultLogConfig).minLevel <= level) {
            logger.log(level, "", "Hcaptcha failed: $e", null)
        }
        // Runs whether or not the message was logged.
        onFailCallback(e)
    }
}
