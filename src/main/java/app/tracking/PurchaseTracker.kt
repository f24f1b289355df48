/*
 * Sends purchase, sign-up and login events to an analytics tracker and writes a matching text line
 * to a DataDog tracker. Each method sends the analytics event first and then writes the log line.
 * Both purchase methods build their parameters from PurchaseData through buildPurchaseEventParams
 * and send an event named purchase.
 */
package app.tracking

import app.analytics.AnalyticsTracker
import app.monitoring.DataDogTracker
import app.purchases.PurchaseData
import util.buildPurchaseEventParams

class PurchaseTracker(
    private val analyticsTracker: AnalyticsTracker,
    private val dataDogTracker: DataDogTracker
) : Tracker {
    fun trackPurchase(purchaseData: PurchaseData) {
        val purchaseEventParams: Map<String, Any?> = buildPurchaseEventParams(purchaseData)
        analyticsTracker.trackEvent(
            eventName = "purchase",
            parameters = purchaseEventParams
        )
        dataDogTracker.log("TrackingData: purchase: $purchaseData")
    }

    /**
     * Has the same body as trackPurchase, so either call produces an identical purchase event and
     * log line.
     */
    fun trackPurchaseCompleted(purchaseData: PurchaseData) {
        val purchaseEventParams: Map<String, Any?> = buildPurchaseEventParams(purchaseData)
        analyticsTracker.trackEvent(
            eventName = "purchase",
            parameters = purchaseEventParams
        )
        dataDogTracker.log("TrackingData: purchase: $purchaseData")
    }

    override fun trackCompleteRegistration() {
        analyticsTracker.trackEvent(
            eventName = "sign_up",
            parameters = mapOf(
                "method" to "phone_number"
            )
        )
        dataDogTracker.log("TrackingData: sign_up")
    }

    /**
     * Like sign_up, login reports its method as phone_number; only the event name and log text
     * differ.
     */
    override fun trackLogin() {
        analyticsTracker.trackEvent(
            eventName = "login",
            parameters = mapOf(
                "method" to "phone_number"
            )
        )
        dataDogTracker.log("TrackingData: login")
    }
}
