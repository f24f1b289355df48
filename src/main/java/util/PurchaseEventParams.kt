package util

import app.purchases.PurchaseData

/**
 * The analytics parameters of a purchase (PurchaseTracker's "purchase" event): the product, and
 * its price and currency when known.
 */
fun buildPurchaseEventParams(purchaseData: PurchaseData): Map<String, Any?> = buildMap {
    put("product_id", purchaseData.productName)
    purchaseData.priceAndCurrency?.let { price ->
        put("value", price.formattedValue)
        put("currency", price.currency)
        put("price", price.formatted)
    }
}
