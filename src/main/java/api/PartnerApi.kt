/*
 * createPartner takes no input, while getPartners needs a request proto; both suspend and return
 * protobuf responses.
 */
package api

import so.nymph.core.data.protobuf.user_partner.CreatePartnerResponseProto
import so.nymph.core.data.protobuf.user_partner.GetPartnersRequestProto
import so.nymph.core.data.protobuf.user_partner.GetPartnersResponseProto

/** Partner invites of the signed-in user. */
interface PartnerApi {
    suspend fun createPartner(): CreatePartnerResponseProto
    suspend fun getPartners(request: GetPartnersRequestProto): GetPartnersResponseProto
}
