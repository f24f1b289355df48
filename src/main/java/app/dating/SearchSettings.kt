/*
 * Repeats every LikeFilters field by name and type and adds dealBreakers, a SearchToggles value,
 * so data-class equality compares eleven properties.
 */
package app.dating

data class SearchSettings(
    val maxAge: Int,
    val minAge: Int,
    val maxDistance: Int,
    val location: Location?,
    val datingCompositions: List<Any>,
    val datingIntentions: List<Any>,
    val rolePreferences: List<Any>,
    val relationshipStyles: List<Any>,
    val desires: List<Any>,
    val sexualities: List<Any>,
    val dealBreakers: SearchToggles
)
