package app.analytics.pixel

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.purchases.PurchaseData
import app.tracking.TrackingEvents
import app.ui.compose3.l_2
import app.ui.compose3.m_2
import java.util.Currency

internal class FacebookPurchaseTracker(
    private val context: Context,
) : TrackingEvents {

    private val logger = lazy { l_2(context) }

    override fun trackLoginCompleted() = Unit

    override fun trackRegistrationCompleted() {
        val loggerImpl = logger.value.a
        // Skipped when kg.a_2.b(loggerImpl) is true; any Throwable goes to kg.a_2.a rather than
        // reaching the caller.
        if (!kg.a_2.b(loggerImpl)) {
            try {
                loggerImpl.d(null, "fb_mobile_complete_registration")
            } catch (e: Throwable) {
                kg.a_2.a(loggerImpl, e)
            }
        }
    }

    override fun trackOneTimePurchase(purchaseData: PurchaseData) {
        // A purchase without a price is not reported at all.
        val priceAndCurrency = purchaseData.priceAndCurrency ?: return

        val params = Bundle().apply {
            putString("fb_order_id", purchaseData.productName)
        }

        val loggerValue = logger.value
        // These conversions run before the try below, so an unparseable amount or unknown currency
        // code throws to the caller.
        val amount = priceAndCurrency.formattedValue.toBigDecimal()
        val currency = Currency.getInstance(priceAndCurrency.currency)
        val loggerImpl = loggerValue.a
        if (!kg.a_2.b(loggerImpl)) {
            try {
                // The warning is only logged; the purchase is still sent.
                if (xf.h_2.a()) {
                    Log.w(
                        m_2.c,
                        "You are logging purchase events while auto-logging of in-app purchase is enabled in the SDK. Make sure you don't log duplicate events",
                    )
                }
                loggerImpl.g(amount, currency, params, false)
            } catch (e: Throwable) {
                kg.a_2.a(loggerImpl, e)
            }
        }
    }

    override fun trackSubscription(purchaseData: PurchaseData) {
        val params = Bundle().apply {
            putString("fb_order_id", purchaseData.productName)
            // Value and currency are added only when a price is known; the event is sent either
            // way.
            purchaseData.priceAndCurrency?.also { price ->
                putDouble("_valueToSum", price.formattedValue)
                putString("fb_currency", price.currency)
            }
        }

        logger.value.a.d(params, "Subscribe")
    }
}
