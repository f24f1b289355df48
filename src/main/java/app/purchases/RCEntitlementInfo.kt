/*
 * Describes one entitlement: active and renewal flags, purchase and expiry times as longs, product
 * identifiers, sandbox flag and optional detection times.
 */
package app.purchases

data class RCEntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val willRenew: Boolean,
    val latestPurchaseDate: Long,
    val originalPurchaseDate: Long,
    val expirationDate: Long?,
    val productIdentifier: String,
    val productPlanIdentifier: String?,
    val isSandbox: Boolean,
    val unsubscribeDetectedAt: Long?,
    val billingIssueDetectedAt: Long?,
)
