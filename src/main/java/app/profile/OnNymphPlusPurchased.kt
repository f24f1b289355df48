package app.profile

import app.purchases.RCCustomerInfo as CustomerInfo2

/**
 * Result carrying the customer info returned with the purchase.
 */
data class OnNymphPlusPurchased(val customerInfo: CustomerInfo2) : ReviewResult()
