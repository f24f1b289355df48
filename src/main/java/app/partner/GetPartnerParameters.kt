/*
 * Holds the partner request id that GetPartnerUseCase looks a partner up by.
 */
package app.partner

data class GetPartnerParameters(
    val partnerRequestId: String
)
