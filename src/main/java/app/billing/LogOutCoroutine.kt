/*
 * Logs the current RevenueCat user out unless that user is anonymous, and provides a
 * level-filtered helper over the shared logger.
 */
package app.billing

import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.awaitLogOut

suspend fun logOut() {
    // Any exception, including one thrown by the anonymity check, is logged at error level instead
    // of propagating.
    try {
        if (Purchases.sharedInstance.isAnonymous.not()) {
            Purchases.sharedInstance.awaitLogOut()
        }
    } catch (e: Exception) {
        log(Severity.Error, "Failed to logout paywall", e)
    }
}

/** Writes [message] to the shared logger when [level] is enabled. */
internal fun log(level: Severity, message: String, throwable: Throwable? = null) {
    val logger = DefaultLogger.instance
    if (logger.config.minLevel <= level) {
        logger.log(level, "", message, throwable)
    }
}
