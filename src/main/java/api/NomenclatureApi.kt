/*
 * Declares nine suspend calls that take no arguments and each return one protobuf list message.
 * None of them takes input, and the interface holds no state, so it sets no order in which they
 * must be called. NomenclatureClient has a matching method for each of the nine.
 */
package api

import so.nymph.core.data.protobuf.nomenclature.DatingCompositionListProto
import so.nymph.core.data.protobuf.nomenclature.DatingIntentionListProto
import so.nymph.core.data.protobuf.nomenclature.DesireListProto
import so.nymph.core.data.protobuf.nomenclature.GenderListProto
import so.nymph.core.data.protobuf.nomenclature.LocationListProto
import so.nymph.core.data.protobuf.nomenclature.RelationshipStyleListProto
import so.nymph.core.data.protobuf.nomenclature.ReportReasonListProto
import so.nymph.core.data.protobuf.nomenclature.RolePreferenceListProto
import so.nymph.core.data.protobuf.nomenclature.SexualityListProto

/** The backend's fixed lists (genders, desires, sexualities, ...). */
interface NomenclatureApi {
    suspend fun fetchDatingCompositions(): DatingCompositionListProto
    suspend fun fetchDatingIntentions(): DatingIntentionListProto
    suspend fun fetchRelationshipStyles(): RelationshipStyleListProto
    suspend fun fetchReportReasons(): ReportReasonListProto
    suspend fun fetchRolePreferences(): RolePreferenceListProto
    suspend fun fetchDesires(): DesireListProto
    suspend fun fetchGenders(): GenderListProto
    /**
     * While this call is suspended, the client's frame keeps the response input, the serializer
     * and the ProtoBuf instance, then resumes at its saved label.
     */
    suspend fun fetchLocations(): LocationListProto
    suspend fun fetchSexualities(): SexualityListProto
}
