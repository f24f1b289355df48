package app.billing

import android.app.Activity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.purchaseWith

/**
 * The billing service the paywalls load their offerings from and buy through (the calls
 * PurchasesSetupAction and PaywallListenerImpl make of RevenueCat). Koin holds RevenueCat's
 * [RevenueCatBillingService]; the start command and the tests put the billing stand-in
 * (stubs/billing) in its place.
 */
interface BillingService {
    fun getOfferingsWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (Offerings) -> Unit)

    fun purchaseWith(
        pkg: Package,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
        activity: Activity? = null,
    )
}

/** RevenueCat (with Google Play Billing), once Purchases is configured; before that every call fails. */
class RevenueCatBillingService : BillingService {
    private fun notConfigured() = PurchasesError(PurchasesErrorCode.ConfigurationError, "Purchases is not configured")

    override fun getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
        if (!Purchases.isConfigured) return onError(notConfigured())
        Purchases.sharedInstance.getOfferingsWith(onError, onSuccess)
    }

    override fun purchaseWith(
        pkg: Package,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
        activity: Activity?,
    ) {
        if (!Purchases.isConfigured || activity == null) return onError(notConfigured(), false)
        Purchases.sharedInstance.purchaseWith(PurchaseParams.Builder(activity, pkg).build(), onError, onSuccess)
    }
}
