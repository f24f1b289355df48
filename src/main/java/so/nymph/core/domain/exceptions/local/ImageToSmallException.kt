/*
 * Plain exception outside ApiException, with a fixed message saying the image is too small.
 */
package so.nymph.core.domain.exceptions.local

class ImageToSmallException : Exception("Image is too small") {
    override val message: String = "Image is too small"
}
