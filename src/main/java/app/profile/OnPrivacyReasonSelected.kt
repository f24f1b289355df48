/*
 * User action carrying the chosen privacy reason, which may be null.
 */
package app.profile

internal data class OnPrivacyReasonSelected(val reason: String?) : AppAction()
