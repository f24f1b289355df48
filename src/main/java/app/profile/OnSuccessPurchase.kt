/*
 * A navigation event that carries the customer info from a successful purchase and whether it was
 * a subscription.
 */
package app.profile

import app.purchases.RCCustomerInfo

data class OnSuccessPurchase(val customerInfo: RCCustomerInfo, val isSubscription: Boolean = false): NavigationEvent()
