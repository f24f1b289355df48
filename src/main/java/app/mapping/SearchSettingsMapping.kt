/*
 * Converts search settings and like filters between the backend's protobuf messages and the app's
 * models, in both directions. Going in, toSearchSettingsModel and fromProto copy each proto list
 * into model objects field by field. They treat a location whose name is empty as no location, and
 * they take the dating compositions from their caller rather than from the proto. Going out,
 * toSearchSettingsProto and LikeFilters.toProto write each composition as its searchTerm string
 * and build the other list entries through the small toProto helpers below. Only search settings
 * carry deal breakers; like filters have none in either direction.
 */
package app.mapping

import app.dating.DatingComposition
import app.dating.DatingIntention
import app.dating.Desire
import app.dating.Location
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.SearchSettings
import app.dating.SearchToggles
import app.dating.Sexuality
import so.nymph.core.data.protobuf.common.LocationProto
import so.nymph.core.data.protobuf.nomenclature.DatingIntentionProto
import so.nymph.core.data.protobuf.nomenclature.DesireProto
import so.nymph.core.data.protobuf.nomenclature.RelationshipStyleProto
import so.nymph.core.data.protobuf.nomenclature.RolePreferenceProto
import so.nymph.core.data.protobuf.nomenclature.SexualityProto
import so.nymph.core.data.protobuf.search.SearchDealBreakersProto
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
    location = response.location?.takeIf { it.name.isNotEmpty() }?.let { Location(it.latitude, it.longitude, it.name) },
    datingCompositions = selectedDatingCompositions,
    datingIntentions = response.dating_intentions.map { DatingIntention(it.id, it.name, it.emoji) },
    rolePreferences = response.role_preferences.map { RolePreference(it.id, it.name, it.emoji) },
    relationshipStyles = response.relationship_styles.map { RelationshipStyle(it.id, it.name) },
    desires = response.desires.map { Desire(it.id, it.name, it.inverse_of_id) },
    sexualities = response.sexuality.map { Sexuality(it.id, it.name) },
    dealBreakers = with(response.dealbreakers) {
        // The nine deal-breaker flags are copied one for one and only renamed: dating_compositions
        // becomes datingCompositionToggle, age becomes ageRangeToggle and distance becomes
        // distanceToggle. The block in toSearchSettingsProto writes the same nine back, so
        // settings read here and saved unchanged keep every flag.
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

/** The settings as the backend takes them back (PUT /users/search/settings). */
fun SearchSettings.toSearchSettingsProto(): SearchSettingsProto = SearchSettingsProto(
    max_age = maxAge,
    min_age = minAge,
    max_distance = maxDistance,
    location = location?.let { LocationProto(it.latitude, it.longitude, it.name) },
    dating_compositions = datingCompositions.filterIsInstance<DatingComposition>().map { it.searchTerm },
    dating_intentions = datingIntentions.filterIsInstance<DatingIntention>().map { it.toProto() },
    role_preferences = rolePreferences.filterIsInstance<RolePreference>().map { it.toProto() },
    relationship_styles = relationshipStyles.filterIsInstance<RelationshipStyle>().map { RelationshipStyleProto(it.id, it.name) },
    desires = desires.filterIsInstance<Desire>().map { it.toProto() },
    sexuality = sexualities.filterIsInstance<Sexuality>().map { SexualityProto(it.id, it.name) },
    dealbreakers = with(dealBreakers) {
        // This is the inverse of the block that builds SearchToggles in toSearchSettingsModel. A
        // toggle added on one side but not the other would be dropped or reset on every
        // read-and-save round trip.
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

/**
 * Both outbound mappers use this helper. It passes id, name and emoji by position, the same three
 * fields the inbound mappers read from each intention.
 */
fun DatingIntention.toProto(): DatingIntentionProto = DatingIntentionProto(id, name, emoji)

/**
 * Uses the same positional order as the intention helper: id, name, emoji.
 */
fun RolePreference.toProto(): RolePreferenceProto = RolePreferenceProto(id, name, emoji)

/**
 * inverseId goes into the proto field that the inbound mappers read as inverse_of_id, so a desire
 * keeps its link to its inverse across a save and a later read.
 */
fun Desire.toProto(): DesireProto = DesireProto(id, name, inverseId)

/** The like filters as the backend takes them (PUT /v1/likes/filters). */
fun app.dating.LikeFilters.toProto(): so.nymph.core.data.protobuf.likes.LikeFiltersProto =
    so.nymph.core.data.protobuf.likes.LikeFiltersProto(
        max_age = maxAge,
        min_age = minAge,
        max_distance = maxDistance,
        location = location?.let { LocationProto(it.latitude, it.longitude, it.name) },
        dating_compositions = datingCompositions.filterIsInstance<DatingComposition>().map { it.searchTerm },
        dating_intentions = datingIntentions.filterIsInstance<DatingIntention>().map { it.toProto() },
        role_preferences = rolePreferences.filterIsInstance<RolePreference>().map { it.toProto() },
        relationship_styles = relationshipStyles.filterIsInstance<RelationshipStyle>().map { RelationshipStyleProto(it.id, it.name) },
        desires = desires.filterIsInstance<Desire>().map { it.toProto() },
        sexuality = sexualities.filterIsInstance<Sexuality>().map { SexualityProto(it.id, it.name) },
    )

/** The backend's like filters as the app keeps them; the compositions are passed in already matched against the known ones. */
fun so.nymph.core.data.protobuf.likes.LikeFiltersProto.fromProto(datingCompositions: List<DatingComposition>): app.dating.LikeFilters =
    app.dating.LikeFilters(
        maxAge = max_age,
        minAge = min_age,
        maxDistance = max_distance,
        location = location?.takeIf { it.name.isNotEmpty() }?.let { Location(it.latitude, it.longitude, it.name) },
        datingCompositions = datingCompositions,
        datingIntentions = dating_intentions.map { DatingIntention(it.id, it.name, it.emoji) },
        rolePreferences = role_preferences.map { RolePreference(it.id, it.name, it.emoji) },
        relationshipStyles = relationship_styles.map { RelationshipStyle(it.id, it.name) },
        desires = desires.map { Desire(it.id, it.name, it.inverse_of_id) },
        sexualities = sexuality.map { Sexuality(it.id, it.name) },
    )
