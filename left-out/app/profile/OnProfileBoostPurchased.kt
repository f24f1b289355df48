/*
 * Event type that carries a CustomerInfo2 value as a ViewBase.
 */
package app.profile

import app.purchases.CustomerInfo2

data class OnProfileBoostPurchased(val customerInfo: CustomerInfo2) : ViewBase()
