/*
 * A ReviewResult case that holds an RCCustomerInfo value and is compared by value.
 */
package app.profile

import app.purchases.RCCustomerInfo

data class OnProfileBoostPurchased2(
    val customerInfo: RCCustomerInfo
) : ReviewResult()
