package app.profile

import app.purchases.RCCustomerInfo as CustomerInfoData

/** The billing service answered with the user's [customerInfo]. */
data class OnCustomerInfoReceived(val customerInfo: CustomerInfoData)
