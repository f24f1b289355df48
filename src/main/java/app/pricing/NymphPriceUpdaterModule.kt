package app.pricing

import app.prices.PriceRepository
import co.touchlab.kermit.Logger
import com.bumptech.glide.toPackagePrice
import com.bumptech.glide.toPriceAndCurrency
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PackageType

/**
 * Takes the billing service's offerings into the price cache (the work of ActionLambda kind 4):
 * the Plus and X membership prices (a weekly package first, then a monthly one, then the first),
 * and the price of every package of "Nymph Plus", "NymphX", "xtra-likes" and "profile-boosts".
 */
class NymphPriceUpdaterModule(private val priceStore: PriceRepository) : (Offerings) -> Unit {
    override fun invoke(offerings: Offerings) {
        // The identifiers must match the offerings configured for the app exactly, including the
        // space in "Nymph Plus"; otherwise getOffering returns null.
        val xtraLikesOffering = offerings.getOffering("xtra-likes")
        val nymphXOffering = offerings.getOffering("NymphX")
        val nymphPlusOffering = offerings.getOffering("Nymph Plus")
        val profileBoostsOffering = offerings.getOffering("profile-boosts")
        // A missing offering or one without packages leaves the cached price as it was.
        membershipPrice(nymphPlusOffering)?.let { priceStore.cache.nymphPlusPrice = it }
        membershipPrice(nymphXOffering)?.let { priceStore.cache.nymphXPrice = it }
        val allPrices = listOf(nymphPlusOffering, nymphXOffering, xtraLikesOffering, profileBoostsOffering)
            .flatMap { offering -> offering?.availablePackages?.map { toPackagePrice(it) } ?: emptyList() }
        Logger.d("TrackingData: prices: $allPrices")
        // Replaced rather than merged: prices missing from this load are dropped.
        val packagePrices = priceStore.cache.packagePrices
        packagePrices.clear()
        packagePrices.putAll(allPrices.associateBy { it.productName })
    }

    private fun membershipPrice(offering: Offering?) = offering?.availablePackages?.let { packages ->
        (packages.firstOrNull { it.packageType == PackageType.WEEKLY }
            ?: packages.firstOrNull { it.packageType == PackageType.MONTHLY }
            ?: packages.firstOrNull())
    }?.let { toPriceAndCurrency(it.product.price, it.packageType) }
}
