package app.profile

import app.purchases.RCCustomerInfo

/**
 * Action that hands loaded RCCustomerInfo to whoever handles AppAction.
 */
internal class CustomerInfoLoaded(val customerInfo: RCCustomerInfo): AppAction()
