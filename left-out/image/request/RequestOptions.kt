/*
 * Holds the settings of one image request. Unlike RequestDefaults, the dispatchers, transition
 * factory, size resolver, bitmap config, hardware and RGB565 flags and the three cache policies
 * are non-null. Only the placeholder, error and fallback drawables may be null.
 */
package image.request

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineDispatcher
import resolvers.SizeResolver
import transitions.TransitionFactory

internal data class RequestOptions(
    val interceptorDispatcher: CoroutineDispatcher,
    val fetcherDispatcher: CoroutineDispatcher,
    val decoderDispatcher: CoroutineDispatcher,
    val transformationDispatcher: CoroutineDispatcher,
    val transitionFactory: TransitionFactory,
    val sizeResolver: SizeResolver,
    val bitmapConfig: Bitmap.Config,
    val allowHardware: Boolean,
    val allowRgb565: Boolean,
    val placeholder: Drawable?,
    val error: Drawable?,
    val fallback: Drawable?,
    val memoryCachePolicy: CachePolicy,
    val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy,
)
