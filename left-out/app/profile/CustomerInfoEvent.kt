/*
 * A BoostIntent that carries a CustomerInfo value; it is not a data class, so two instances are
 * equal only if they are the same object.
 */
package app.profile

import app.purchases.CustomerInfo

class CustomerInfoEvent(val customerInfo: CustomerInfo) : BoostIntent()
