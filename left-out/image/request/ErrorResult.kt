/*
 * Holds an image result's optional drawable and its request together with a throwable.
 */
package image.request

import android.graphics.drawable.Drawable

data class ErrorResult(
    override val drawable: Drawable?,
    override val request: ImageRequest,
    val throwable: Throwable
) : ImageResult()
