/*
 * Wraps the partner API to create a partner link, read one partner and reset partners, and clears
 * the current user's stored partner data after a reset.
 */
package app.account

import api.PartnerApi
import api.PartnerApiClient
import app.dao.UserDao
import app.dating.Partner
import app.mappers.toPartnerUser
import config.AppConfig
import io.ktor.client.request.delete
import so.nymph.core.data.protobuf.user_partner.GetPartnersRequestProto

class PartnerRepositoryImpl(
    val partnerApi: PartnerApi,
    private val userDao: UserDao,
) : PartnerRepository {
    override suspend fun createPartnerLink(): String {
        return partnerApi.createPartner().partner_confirmation_deep_link
    }

    override suspend fun getPartner(partnerUserId: String): Partner {
        val response = partnerApi.getPartners(GetPartnersRequestProto(partnerUserId))
        // Throws if the response carries no user.
        return response.user!!.toPartnerUser()
    }

    // Calls the user's partners endpoint, then resets the partner data stored for the current user.
    override suspend fun refreshPartners(userId: String) {
        (partnerApi as PartnerApiClient).httpClient.delete(AppConfig.url("/users/$userId/partners"))

        // If reading the current user fails or gives no user, the clearing step is skipped without
        // an error.
        runCatching { userDao.getCurrentUser() }.getOrNull()?.let {
            userDao.clearPartners(it.id)
        }
    }
}
