/*
 * Turns saved like filters into the list of selected filter chips and the settings icon flags in
 * the likes screen state. Every chip item is collected into one list, which becomes immutable
 * before the state update. The state flags are then derived from that list and from the age and
 * distance values.
 */
package app.profile

import app.dating.DatingCompositionItem
import app.dating.DatingIntentionItem
import app.dating.DesireItem
import app.dating.DistanceFilterItem
import app.dating.FilterItem
import app.dating.LikeFilters
import app.dating.RelationshipStyleItem
import app.dating.RolePreferenceItem
import app.dating.SexualityItem
import app.location.DistanceLimits
import app.ui.components.UiComposables
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update

/**
 * Chips appear in a fixed order: distance first, then intentions, desires, relationship styles,
 * compositions, sexualities and role preferences.
 */
private fun LikesViewModel.setProfile(profile: LikeFilters) {
    val items = arrayListOf<FilterItem>()

    // The bounds are inclusive, so a maxDistance of -1 adds no distance chip, while 0 adds one.
    val distanceSelected = profile.maxDistance >= 0 && profile.maxDistance <= DistanceLimits.maxDistance
    if (distanceSelected) items.add(DistanceFilterItem)

    val datingIntentions = profile.datingIntentions.map { DatingIntentionItem(it) }
    items.addAll(datingIntentions)

    val desires = profile.desires.map { DesireItem(it) }
    items.addAll(desires)

    val relationshipStyles = profile.relationshipStyles.map { RelationshipStyleItem(it) }
    items.addAll(relationshipStyles)

    val datingCompositions = profile.datingCompositions.map { DatingCompositionItem(it) }
    items.addAll(datingCompositions)

    val sexualities = profile.sexualities.map { SexualityItem(it) }
    items.addAll(sexualities)

    val rolePreferences = profile.rolePreferences.map { RolePreferenceItem(it) }
    items.addAll(rolePreferences)

    // The icon check uses distanceLimitForLocale as its default, not DistanceLimits.maxDistance. A
    // distance can therefore light the icon without adding a chip.
    val selectedLikeFilters = items.toImmutableList()

    // Any item selected, an age range other than 18-100, or a non-default distance
    val isSettingsIconSelected =
        selectedLikeFilters.isNotEmpty() ||
                profile.minAge != 18
                ||
                profile.maxAge != 100
                ||
                profile.maxDistance != UiComposables.distanceLimitForLocale()

    mutableState.update {
        it.copy(
            selectedLikeFilters = selectedLikeFilters,
            isSettingsIconSelected = isSettingsIconSelected,
            isAllItemSelected = !isSettingsIconSelected,
        )
    }
}
