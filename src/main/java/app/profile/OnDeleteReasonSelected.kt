package app.profile

/**
 * Event triggered when a reason for account deletion is selected.
 *
 * @param reason The selected reason, or null.
 */
data class OnDeleteReasonSelected(val reason: String?) : AppAction()
