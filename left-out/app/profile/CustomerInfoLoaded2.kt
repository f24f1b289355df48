/*
 * Carries loaded customer info as a view-layer result object.
 */
package app.profile

import app.purchases.CustomerInfo2

internal class CustomerInfoLoaded2(val customerInfo: CustomerInfo2) : ViewBase()
