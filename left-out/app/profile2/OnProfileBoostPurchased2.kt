package app.profile2

import app.purchases.CustomerInfo

/**
 * Data class, so results with equal customer info compare equal.
 */
data class OnProfileBoostPurchased(
    val customerInfo: CustomerInfo
) : ReviewResult()
