/*
 * Pairs a product name with its price, which may be absent.
 */
package app.purchases

data class PurchaseData(
    val productName: String,
    val priceAndCurrency: PriceAndCurrency?,
)
