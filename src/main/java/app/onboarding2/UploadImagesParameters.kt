package app.onboarding2

/**
 * Untyped list, handed unchanged to uploadUserPhotos as the photo paths.
 */
data class UploadImagesParameters(val images: List<*>)
