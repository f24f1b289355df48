package com.bumptech.glide

import app.purchases.RCCustomerInfo
import app.purchases.RCEntitlementInfo
import app.purchases.RCEntitlementInfos
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction

/** The billing service's customer info in the app's own types (the role of d_2.X). */
fun toCustomerInfo(info: CustomerInfo, transaction: StoreTransaction?): RCCustomerInfo {
    // Takes the first active entitlement in the map's iteration order; with none active it is null.
    val activeEntitlement = info.entitlements.all.values.firstOrNull { it.isActive }
    // Auto-renewing transactions report "product:plan", e.g. "premium:monthly", the bare product id
    // when there is no plan, or "" when nothing is active. Other transactions read productId from
    // the original JSON; a missing transaction or a non-string value gives null.
    val productId: String? =
        if (transaction != null && transaction.isAutoRenewing == true) {
            val planIdentifier = activeEntitlement?.productPlanIdentifier
            if (activeEntitlement != null && planIdentifier != null) {
                "${activeEntitlement.productIdentifier}:$planIdentifier"
            } else {
                activeEntitlement?.productIdentifier ?: ""
            }
        } else {
            transaction?.originalJson?.opt("productId") as? String
        }
    // Every entitlement is included, active or not; dates become epoch milliseconds.
    val statuses = info.entitlements.all.mapValues { (_, value) ->
        RCEntitlementInfo(
            value.identifier,
            value.isActive,
            value.willRenew,
            value.latestPurchaseDate.time,
            value.originalPurchaseDate.time,
            value.expirationDate?.time,
            value.productIdentifier,
            value.productPlanIdentifier,
            value.isSandbox,
            value.unsubscribeDetectedAt?.time,
            value.billingIssueDetectedAt?.time,
        )
    }
    return RCCustomerInfo(info.originalAppUserId, productId, RCEntitlementInfos(statuses))
}
