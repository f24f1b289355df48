/*
 * A NavigationEvent that carries CustomerInfo; its toString prints the name
 * OnProfileBoostPurchased instead of the class name.
 */
package app.profile

import app.purchases.CustomerInfo

data class OnProfileBoostPurchasedEvent(val customerInfo: CustomerInfo) :
    NavigationEvent() {
    override fun toString(): String {
        return "OnProfileBoostPurchased(customerInfo=$customerInfo)"
    }
}
