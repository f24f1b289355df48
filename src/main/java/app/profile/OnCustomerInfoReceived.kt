package app.profile

import app.purchases.RCCustomerInfo

/** The billing service answered with the user's [customerInfo]. */
data class OnCustomerInfoReceived(val customerInfo: RCCustomerInfo)
