/*
 * Review result that carries the customer info passed in on purchase.
 */
package app.profile

import app.purchases.RCCustomerInfo

data class OnNymphPlusPurchased(val customerInfo: RCCustomerInfo) : ReviewResult()
