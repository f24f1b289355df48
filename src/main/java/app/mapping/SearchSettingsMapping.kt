package app.mapping

import app.dating.DatingComposition
import app.dating.DatingIntention
import app.dating.Desire
import app.dating.Location2
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.SearchSettings
import app.dating.SearchToggles
import app.dating.Sexuality
import so.nymph.core.data.protobuf.search.SearchSettingsProto

/**
 * The backend's search settings as the app keeps them. The dating compositions are passed in
 * already matched against the known ones; a location without a name counts as none.
 */
fun toSearchSettingsModel(
    response: SearchSettingsProto,
    selectedDatingCompositions: List<DatingComposition>,
): SearchSettings = SearchSettings(
    maxAge = response.max_age,
    minAge = response.min_age,
    maxDistance = response.max_distance,
    location = response.location?.takeIf { it.name.isNotEmpty() }?.let { Location2(it.latitude, it.longitude, it.name) },
    datingCompositions = selectedDatingCompositions,
    datingIntentions = response.dating_intentions.map { DatingIntention(it.id, it.name, it.emoji) },
    rolePreferences = response.role_preferences.map { RolePreference(it.id, it.name, it.emoji) },
    relationshipStyles = response.relationship_styles.map { RelationshipStyle(it.id, it.name) },
    desires = response.desires.map { Desire(it.id, it.name, it.inverse_of_id) },
    sexualities = response.sexuality.map { Sexuality(it.id, it.name) },
    dealBreakers = with(response.dealbreakers) {
        SearchToggles(
            desiresToggle = desires,
            interestsToggle = interests,
            datingCompositionToggle = dating_compositions,
            datingIntentionToggle = dating_intentions,
            relationshipStylesToggle = relationship_styles,
            rolePreferenceToggle = role_preferences,
            sexualityToggle = sexuality,
            ageRangeToggle = age,
            distanceToggle = distance,
        )
    },
)
