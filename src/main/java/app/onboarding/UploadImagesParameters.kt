/*
 * Holds images as an untyped list, and UploadImagesUseCase keeps only its EventSource elements.
 */
package app.onboarding

data class UploadImagesParameters(val images: List<*>)
