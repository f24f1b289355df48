/*
 * Holds a price's amount, currency, numeric value and display text.
 */
package app.purchases

data class PriceAndCurrency(
    val amount: String,
    val currency: String,
    val formattedValue: Double,
    val formatted: String,
)
