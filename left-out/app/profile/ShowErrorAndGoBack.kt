/*
 * A PurchaseAction variant that carries a Throwable and compares by value.
 */
package app.profile

data class ShowErrorAndGoBack(val throwable: Throwable): PurchaseAction()
