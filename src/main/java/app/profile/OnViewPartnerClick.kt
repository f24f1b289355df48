/*
 * Holds a partner id as a SettingsEffect value; equality compares that id.
 */
package app.profile

data class OnViewPartnerClick(val partnerId: String) : SettingsEffect()
