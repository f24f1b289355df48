/*
 * Holds the id of the partner that RemovePartnerUseCase acts on.
 */
package app.partner

data class RemovePartnerParameters(val partnerId: String)
