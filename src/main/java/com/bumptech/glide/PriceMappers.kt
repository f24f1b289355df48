package com.bumptech.glide

import app.purchases.PriceAndCurrency
import app.purchases.PurchaseData
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.Price

/**
 * A store price as the paywalls show it: the store's formatted text with the period appended
 * ("€4.99 / week"); [PriceAndCurrency.amount] keeps the raw micros, formattedValue the amount.
 */
fun toPriceAndCurrency(price: Price, type: PackageType): PriceAndCurrency {
    // Package types not listed get no suffix, so the text is the store's price string alone.
    val suffix = when (type) {
        PackageType.WEEKLY -> " / week"
        PackageType.MONTHLY -> " / month"
        PackageType.SIX_MONTH -> " / 6 months"
        PackageType.THREE_MONTH -> " / 3 months"
        PackageType.TWO_MONTH -> " / 2 months"
        PackageType.ANNUAL -> " / year"
        else -> ""
    }
    // Example: 4990000 micros becomes 4.99.
    return PriceAndCurrency(price.amountMicros.toString(), price.currencyCode, price.amountMicros.toDouble() / 1_000_000, price.formatted + suffix)
}

/** A package's product id with its shown price. */
fun toPackagePrice(pkg: Package): PurchaseData = PurchaseData(pkg.product.id, toPriceAndCurrency(pkg.product.price, pkg.packageType))
