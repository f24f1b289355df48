package app.profile

import app.purchases.RCCustomerInfo as CustomerInfo2

/**
 * isSubscription defaults to false when the purchase type is not given.
 */
data class OnSuccessPurchase(val customerInfo: CustomerInfo2, val isSubscription: Boolean = false): NavigationEvent()
