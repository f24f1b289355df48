/*
 * A ReviewResult case that holds an RCCustomerInfo value and uses data-class equality.
 */
package app.profile

import app.purchases.RCCustomerInfo

data class OnNymphXSubscriptionPurchased(
    val customerInfo: RCCustomerInfo,
) : ReviewResult()
