/*
 * Carries the id of the partner request that an invite acts on.
 */
package app.partner

data class ConfirmPartnerParameters(val partnerRequestId: String)
