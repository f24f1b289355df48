package app.dating

/** Which search preferences are deal-breakers (only matching profiles shown) rather than wishes. */
data class SearchToggles(
    val desiresToggle: Boolean,
    val interestsToggle: Boolean,
    val datingCompositionToggle: Boolean,
    val datingIntentionToggle: Boolean,
    val relationshipStylesToggle: Boolean,
    val rolePreferenceToggle: Boolean,
    val sexualityToggle: Boolean,
    val ageRangeToggle: Boolean,
    val distanceToggle: Boolean,
)
