package app.analytics.pixel

import app.logging.d_2
import app.logging.h_2
import app.logging.k_2
import android.content.Context
import app.purchases.PurchaseData
import app.tracking.TrackingEvents

/**
 * Every event only writes a Debug log line naming the method; purchaseData is not read.
 */
internal class TiktokPurchaseTracker(
    context: Context,
) : TrackingEvents {

    override fun trackLoginCompleted() {
        val logger = h_2.b
        val severity = k_2.Debug
        // Logs only when the configured threshold compares at or below Debug; logger.a must be a
        // d_2 or the cast throws.
        if ((logger.a as d_2).a.compareTo(severity) <= 0) {
            logger.b(severity, "", "TiktokPixelTrackerImpl: trackLoginCompleted", null)
        }
    }

    override fun trackRegistrationCompleted() {
        val logger = h_2.b
        val severity = k_2.Debug
        if ((logger.a as d_2).a.compareTo(severity) <= 0) {
            logger.b(severity, "", "TiktokPixelTrackerImpl: trackRegistrationCompleted", null)
        }
    }

    override fun trackOneTimePurchase(purchaseData: PurchaseData) {
        val logger = h_2.b
        val severity = k_2.Debug
        if ((logger.a as d_2).a.compareTo(severity) <= 0) {
            logger.b(severity, "", "TiktokPixelTrackerImpl: trackOneTimePurchase", null)
        }
    }

    override fun trackSubscription(purchaseData: PurchaseData) {
        val logger = h_2.b
        val severity = k_2.Debug
        if ((logger.a as d_2).a.compareTo(severity) <= 0) {
            logger.b(severity, "", "TiktokPixelTrackerImpl: trackSubscription", null)
        }
    }
}
