package ui.onboarding

/**
 * The chosen pictures: local file paths, or https addresses of pictures already uploaded.
 */
data class AddPhotos(
    val images: List<String>
)
