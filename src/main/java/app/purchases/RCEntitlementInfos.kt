/*
 * Holds every entitlement in a map with string keys.
 */
package app.purchases

data class RCEntitlementInfos(
    val all: Map<String, RCEntitlementInfo>,
)
