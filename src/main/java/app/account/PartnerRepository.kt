package app.account

/** The user's partner (a second person on the same profile): the invite link. */
interface PartnerRepository {
    /** Creates an invite and returns the deep link the partner opens to confirm it. */
    suspend fun createPartnerLink(): String
}
