/*
 * Settings effect carrying loaded customer info and its pro flag.
 */
package app.profile

import app.purchases.RCCustomerInfo

class CustomerInfoLoaded3(val customerInfo: RCCustomerInfo, val isPro: Boolean) : SettingsEffect()
