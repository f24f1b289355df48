package ui.onboarding

/**
 * Images may mix local, locked and preview photo sources.
 */
data class AddPhotos(
    val images:List<EventSource>
)
