package app.account

import app.dating.Partner

/** The user's partner (a second person on the same profile): the invite link, the invite, removal. */
interface PartnerRepository {
    /** Creates an invite and returns the deep link the partner opens to confirm it. */
    suspend fun createPartnerLink(): String

    /** The user who sent the invite [partnerRequestId], as the invited partner sees them. */
    suspend fun getPartner(partnerRequestId: String): Partner

    /** Removes the partner [alsoRefreshPartner] on the server, then the partners kept for the current user. */
    suspend fun refreshPartners(alsoRefreshPartner: String)
}
