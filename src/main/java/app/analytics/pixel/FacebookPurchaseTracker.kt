package app.analytics.pixel

import android.content.Context
import android.os.Bundle
import app.purchases.PurchaseData
import app.tracking.Tracker
import com.facebook.appevents.AppEventsLogger
import java.util.Currency

internal class FacebookPurchaseTracker(
    private val context: Context,
) : Tracker {

    private val logger = lazy { AppEventsLogger.newLogger(context) }

    override fun trackLogin() = Unit

    override fun trackCompleteRegistration() {
        // The SDK's crash shield keeps any Throwable from reaching the caller.
        logger.value.logEvent("fb_mobile_complete_registration")
    }

    fun trackOneTimePurchase(purchaseData: PurchaseData) {
        // A purchase without a price is not reported at all.
        val priceAndCurrency = purchaseData.priceAndCurrency ?: return

        val params = Bundle().apply {
            putString("fb_order_id", purchaseData.productName)
        }

        val loggerValue = logger.value
        // These conversions run before the SDK call, so an unknown currency code throws to the caller.
        val amount = priceAndCurrency.formattedValue.toBigDecimal()
        val currency = Currency.getInstance(priceAndCurrency.currency)
        // The SDK warns when in-app purchases are also logged automatically, and its crash shield
        // keeps any Throwable from reaching the caller.
        loggerValue.logPurchase(amount, currency, params)
    }

    fun trackSubscription(purchaseData: PurchaseData) {
        val params = Bundle().apply {
            putString("fb_order_id", purchaseData.productName)
            // Value and currency are added only when a price is known; the event is sent either
            // way.
            purchaseData.priceAndCurrency?.also { price ->
                putDouble("_valueToSum", price.formattedValue)
                putString("fb_currency", price.currency)
            }
        }

        logger.value.logEvent("Subscribe", params)
    }
}
