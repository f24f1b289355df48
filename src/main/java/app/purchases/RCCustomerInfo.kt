/*
 * Holds a customer's user id, optional product id and entitlements.
 */
package app.purchases

data class RCCustomerInfo(
    val originalAppUserId: String,
    val productId: String?,
    val entitlements: RCEntitlementInfos,
)
