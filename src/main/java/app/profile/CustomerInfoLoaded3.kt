package app.profile

import app.purchases.RCCustomerInfo as CustomerInfo2

/**
 * Carries the loaded customer info together with a separately computed pro flag.
 */
class CustomerInfoLoaded3(val customerInfo: CustomerInfo2, val isPro: Boolean) : SettingsEffect()
