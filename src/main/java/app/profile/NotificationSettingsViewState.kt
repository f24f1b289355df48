/*
 * The screen state: loading and error flags, and each notification switch's checked value.
 */
package app.profile

data class NotificationSettingsViewState(
    val isLoading: Boolean,
    val isError: Boolean,
    val likesChecked: Boolean,
    val matchesChecked: Boolean,
    val marketingChecked: Boolean,
    val updatesChecked: Boolean,
)
