package payment

import app.purchases.RCCustomerInfo

/** A finished store purchase: the billing service's customer info and whether it was a subscription. */
data class PaymentRequest(val customerInfo: RCCustomerInfo, val isSubscription: Boolean)
