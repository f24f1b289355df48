/*
 * Meets Tracker and adds one-time purchase and subscription hooks, where each of the four methods
 * only writes a fixed Debug message to DefaultLogger naming its event.
 */
package app.analytics.pixel

import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import android.content.Context
import app.purchases.PurchaseData
import app.tracking.Tracker

internal class SnapchatPurchaseTracker(
    context: Context,
) : Tracker {

    override fun trackLogin() {
        val logger = DefaultLogger
        val severity = Severity.Debug
        // Logs only when the configured threshold is at or below Debug.
        if (logger.config.minLevel <= severity) {
            // No throwable is passed, so the message text alone identifies the event.
            logger.log(severity, "", "SnapchatPixelTrackerImpl: trackLoginCompleted", null)
        }
    }

    override fun trackCompleteRegistration() {
        val logger = DefaultLogger
        val severity = Severity.Debug
        // This uses the same threshold check as trackLogin, so a minLevel of Info skips this
        // message.
        if (logger.config.minLevel <= severity) {
            logger.log(severity, "", "SnapchatPixelTrackerImpl: trackRegistrationCompleted", null)
        }
    }

    /**
     * This method and trackSubscription carry no override, so callers must hold this concrete type
     * rather than a Tracker to reach them.
     */
    fun trackOneTimePurchase(purchaseData: PurchaseData) {
        val logger = DefaultLogger
        val severity = Severity.Debug
        if (logger.config.minLevel <= severity) {
            logger.log(severity, "", "SnapchatPixelTrackerImpl: trackOneTimePurchase", null)
        }
    }

    /**
     * The message is built only after the check passes, so with a higher threshold nothing reaches
     * the logger.
     */
    fun trackSubscription(purchaseData: PurchaseData) {
        val logger = DefaultLogger
        val severity = Severity.Debug
        if (logger.config.minLevel <= severity) {
            logger.log(severity, "", "SnapchatPixelTrackerImpl: trackSubscription", null)
        }
    }
}
