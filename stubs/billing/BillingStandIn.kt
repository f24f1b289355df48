// Stand-in for the billing service (RevenueCat's servers with Google Play Billing), which can't be
// reached here. It answers what the app asks RevenueCat for: the offerings "Nymph Plus", "NymphX",
// "xtra-likes" and "profile-boosts" (built from the served SDK's own model classes, with test-store
// products and prices), and purchases, which it ALWAYS answers unpaid: no payment is ever taken,
// no transaction or entitlement is ever granted. Only a test's own call to the backend stand-in
// (SubscriptionState.grantMembership) can make a user paid.
package billing.standin

import android.app.Activity
import app.billing.BillingService
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.TestStoreProduct
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

class BillingStandIn : BillingService {
    private fun pkg(offering: String, type: PackageType, productId: String, title: String, micros: Long): Package {
        val price = Price("€%.2f".format(java.util.Locale.ROOT, micros / 1_000_000.0), micros, "EUR")
        return Package(type.identifier ?: productId, type, TestStoreProduct(productId, title, title, title, price), offering)
    }

    private fun offering(id: String, vararg packages: Package) = Offering(id, id, emptyMap(), packages.toList())

    val offerings: Offerings by lazy {
        val all = listOf(
            offering("Nymph Plus",
                pkg("Nymph Plus", PackageType.WEEKLY, "nymph_plus_weekly", "Nymph Plus", 4_990_000),
                pkg("Nymph Plus", PackageType.MONTHLY, "nymph_plus_monthly", "Nymph Plus", 12_990_000)),
            offering("NymphX",
                pkg("NymphX", PackageType.WEEKLY, "nymph_x_weekly", "NymphX", 9_990_000),
                pkg("NymphX", PackageType.ANNUAL, "nymph_x_yearly", "NymphX", 149_990_000)),
            offering("xtra-likes", pkg("xtra-likes", PackageType.CUSTOM, "xtra_likes_5", "5 Xtra Likes", 2_990_000)),
            offering("profile-boosts", pkg("profile-boosts", PackageType.CUSTOM, "profile_boosts_3", "3 Boosts", 5_990_000)),
        )
        Offerings(all.first(), all.associateBy { it.identifier })
    }

    /** As Purchases.getOfferingsWith: the offerings, at once. */
    override fun getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) = onSuccess(offerings)

    /** As Purchases.purchaseWith: the purchase is answered unpaid; onSuccess is never called. */
    override fun purchaseWith(
        pkg: Package,
        onError: (PurchasesError, Boolean) -> Unit,
        @Suppress("UNUSED_PARAMETER") onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
        activity: Activity?,
    ) {
        onError(PurchasesError(PurchasesErrorCode.StoreProblemError, "The billing stand-in takes no payment"), false)
    }

    companion object {
        /** Puts a new stand-in in the app's Koin (where it has started) as its billing service. */
        fun startForApp(): BillingStandIn = BillingStandIn().also { standIn ->
            if (GlobalContext.getOrNull() != null) loadKoinModules(module { single<BillingService> { standIn } })
        }
    }
}
