package app.profile2

/**
 * Carries the whole image list as a single outcome.
 */
data class OnImageListChange(val images: List<DatumResourceUiItem>) :
    ReviewOutcome()
