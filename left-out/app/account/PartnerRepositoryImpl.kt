package app.account

import api.PartnerApiClient
import api.ProtoBufMarkerB
import app.data.interest.UserRepository
import app.dating.User2
import app.mappers.toPartnerUser
import so.nymph.core.data.protobuf.user_partner.GetPartnersRequestProto

class PartnerRepositoryImpl(
    private val partnerApi: ProtoBufMarkerB,
    private val userDao: UserRepository,
) : PartnerRepository {
    override suspend fun createPartnerLink(): String {
        return partnerApi.createPartner().partner_confirmation_deep_link
    }

    override suspend fun getPartner(partnerUserId: String): User2 {
        val response = partnerApi.getPartners(GetPartnersRequestProto(partnerUserId))
        // Throws if the response carries no user.
        return response.user!!.toPartnerUser()
    }

    // Calls the user's partners endpoint, then resets the partner data stored for the current user.
    override suspend fun refreshPartners(userId: String) {
        val request = com.revenuecat.purchases.c_2.c("https://api.datingapp.example/users/$userId/partners")
        request.c(hs.r_2.f)
        fs.l_2(request, (partnerApi as PartnerApiClient).client).c()

        // Runs only after the request succeeds, and partners are cleared only when a current user
        // is stored.
        userDao.dao().currentUser().get()?.let {
            userDao.dao().clearPartners(it.userId)
        }
    }
}
