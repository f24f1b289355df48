/*
 * Plain exception outside ApiException that forwards its nullable message and cause to Exception.
 */
package so.nymph.core.domain.exceptions.local

class NotSupportedImageException(
    override val message: String?,
    override val cause: Throwable?
) : Exception(message, cause)
