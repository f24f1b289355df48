package app.profile

import app.purchases.RCCustomerInfo as CustomerInfo

/**
 * Data class, so results with equal customer info compare equal.
 */
data class OnXtraLikePurchased(val customerInfo: CustomerInfo) : ReviewResult()
