package app.profile

import app.purchases.RCCustomerInfo as CustomerInfo2

/**
 * Action that hands loaded CustomerInfo2 to whoever handles AppAction.
 */
internal class CustomerInfoLoaded(val customerInfo: CustomerInfo2): AppAction()
