// Stand-in for the app's backend: the option lists ("nomenclatures") the app offers in onboarding,
// the profile and the search settings: genders, sexualities, desires, dating compositions,
// intentions, relationship styles, role preferences, locations and report reasons. Served to
// signed-in users only, as the real service does.
package backend

import so.nymph.core.data.protobuf.common.LocationProto
import so.nymph.core.data.protobuf.nomenclature.DatingCompositionListProto
import so.nymph.core.data.protobuf.nomenclature.DatingCompositionProto
import so.nymph.core.data.protobuf.nomenclature.DatingIntentionListProto
import so.nymph.core.data.protobuf.nomenclature.DatingIntentionProto
import so.nymph.core.data.protobuf.nomenclature.DesireListProto
import so.nymph.core.data.protobuf.nomenclature.DesireProto
import so.nymph.core.data.protobuf.nomenclature.GenderListProto
import so.nymph.core.data.protobuf.nomenclature.GenderProto
import so.nymph.core.data.protobuf.nomenclature.LocationListProto
import so.nymph.core.data.protobuf.nomenclature.RelationshipStyleListProto
import so.nymph.core.data.protobuf.nomenclature.RelationshipStyleProto
import so.nymph.core.data.protobuf.nomenclature.ReportReasonListProto
import so.nymph.core.data.protobuf.nomenclature.ReportReasonProto
import so.nymph.core.data.protobuf.nomenclature.RolePreferenceListProto
import so.nymph.core.data.protobuf.nomenclature.RolePreferenceProto
import so.nymph.core.data.protobuf.nomenclature.SexualityListProto
import so.nymph.core.data.protobuf.nomenclature.SexualityProto

object NomenclatureEndpoints : Endpoints {
    private fun ids(prefix: String, names: List<String>) = names.mapIndexed { i, name -> "$prefix-${i + 1}" to name }

    val genders = ids("gender", listOf("Woman", "Man", "Non-binary", "Trans woman", "Trans man", "Genderfluid"))
        .map { (id, name) -> GenderProto(id, name) }
    val sexualities = ids("sexuality", listOf("Straight", "Gay", "Lesbian", "Bisexual", "Pansexual", "Queer", "Asexual"))
        .map { (id, name) -> SexualityProto(id, name) }

    val desires = ids("desire", listOf(
        "Slow dating", "Travel together", "Dinner dates", "Dancing", "Hiking", "Cooking together",
        "Concerts", "Art and museums", "Board games", "Wellness", "Festivals", "Road trips",
    )).map { (id, name) -> DesireProto(id, name, "") }
    val datingCompositions = listOf(
        DatingCompositionProto("composition-1", "A woman", "woman"),
        DatingCompositionProto("composition-2", "A man", "man"),
        DatingCompositionProto("composition-3", "A couple", "couple"),
        DatingCompositionProto("composition-4", "A non-binary person", "non_binary"),
    )
    val datingIntentions = ids("intention", listOf("Long-term", "Short-term", "Friendship", "Still figuring it out"))
        .map { (id, name) -> DatingIntentionProto(id, name, "") }
    val relationshipStyles = ids("style", listOf("Monogamous", "Open", "Polyamorous"))
        .map { (id, name) -> RelationshipStyleProto(id, name) }
    val rolePreferences = ids("role", listOf("Leading", "Following", "Switching"))
        .map { (id, name) -> RolePreferenceProto(id, name, "") }
    val locations = listOf(
        LocationProto(latitude = 40.7128, longitude = -74.0060, name = "New York"),
        LocationProto(latitude = 51.5074, longitude = -0.1278, name = "London"),
        LocationProto(latitude = 52.5200, longitude = 13.4050, name = "Berlin"),
    )
    val reportReasons = listOf("Fake profile", "Inappropriate photos", "Harassment", "Spam", "Underage").map { ReportReasonProto(it) }

    override fun install(backend: BackendStandIn) {
        fun <T> list(path: String, serializer: kotlinx.serialization.KSerializer<T>, value: T) =
            backend.route("GET", "/nomenclatures/$path") { request ->
                request.userId()
                Response.proto(serializer, value)
            }
        list("genders", GenderListProto.serializer(), GenderListProto(genders))
        list("sexualities", SexualityListProto.serializer(), SexualityListProto(sexualities))
        list("desires", DesireListProto.serializer(), DesireListProto(desires))
        list("dating-compositions", DatingCompositionListProto.serializer(), DatingCompositionListProto(datingCompositions))
        list("dating-intentions", DatingIntentionListProto.serializer(), DatingIntentionListProto(datingIntentions))
        list("relationship-styles", RelationshipStyleListProto.serializer(), RelationshipStyleListProto(relationshipStyles))
        list("role-preferences", RolePreferenceListProto.serializer(), RolePreferenceListProto(rolePreferences))
        list("locations", LocationListProto.serializer(), LocationListProto(locations))
        list("report-reasons", ReportReasonListProto.serializer(), ReportReasonListProto(reportReasons))
    }
}
