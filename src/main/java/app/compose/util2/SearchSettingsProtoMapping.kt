package app.compose.util2

import app.dating.DatingComposition
import app.dating.DatingIntention
import app.dating.Desire
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.SearchSettings
import app.dating.Sexuality
import so.nymph.core.data.protobuf.common.LocationProto
import so.nymph.core.data.protobuf.nomenclature.DatingIntentionProto
import so.nymph.core.data.protobuf.nomenclature.DesireProto
import so.nymph.core.data.protobuf.nomenclature.RelationshipStyleProto
import so.nymph.core.data.protobuf.nomenclature.RolePreferenceProto
import so.nymph.core.data.protobuf.nomenclature.SexualityProto
import so.nymph.core.data.protobuf.search.SearchDealBreakersProto
import so.nymph.core.data.protobuf.search.SearchSettingsProto

/** The search settings as the backend takes them (compositions by their search term). */
fun SearchSettings.toSearchSettingsProto(): SearchSettingsProto = SearchSettingsProto(
    max_age = maxAge,
    min_age = minAge,
    max_distance = maxDistance,
    location = location?.let { LocationProto(latitude = it.latitude, longitude = it.longitude, name = it.name) },
    dating_compositions = datingCompositions.filterIsInstance<DatingComposition>().map { it.searchTerm },
    dating_intentions = datingIntentions.filterIsInstance<DatingIntention>().map { DatingIntentionProto(it.id, it.name, it.emoji) },
    role_preferences = rolePreferences.filterIsInstance<RolePreference>().map { RolePreferenceProto(it.id, it.name, it.emoji) },
    relationship_styles = relationshipStyles.filterIsInstance<RelationshipStyle>().map { RelationshipStyleProto(it.id, it.name) },
    desires = desires.filterIsInstance<Desire>().map { DesireProto(it.id, it.name, it.inverseId) },
    sexuality = sexualities.filterIsInstance<Sexuality>().map { SexualityProto(it.id, it.name) },
    dealbreakers = with(dealBreakers) {
        SearchDealBreakersProto(
            desires = desiresToggle,
            interests = interestsToggle,
            dating_compositions = datingCompositionToggle,
            dating_intentions = datingIntentionToggle,
            relationship_styles = relationshipStylesToggle,
            role_preferences = rolePreferenceToggle,
            sexuality = sexualityToggle,
            age = ageRangeToggle,
            distance = distanceToggle,
        )
    },
)
