/*
 * AppAction subtype that carries a reason string, which may be null.
 */
package app.profile

data class OnTooManyBugsReasonSelected(val reason: String?) : AppAction()
