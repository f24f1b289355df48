package app.profile2

/**
 * Settings effect carrying the id of the partner to show.
 */
data class OnViewPartnerClick(val partnerId: String) : SettingsEffect()
