package app.profile2

/**
 * Purchase action that only carries the failure cause.
 */
data class ShowErrorAndGoBack(val throwable: Throwable): PurchaseAction()
