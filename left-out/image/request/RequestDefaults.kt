/*
 * Groups settings for an image request: lifecycle, scale, precision and size resolvers, four
 * coroutine dispatchers, a transition factory, bitmap config, the hardware and RGB565 flags, and
 * memory, disk and network cache policies. Every field is nullable. Being a data class, instances
 * with equal fields compare equal and can be copied with single fields changed.
 */
package image.request

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineDispatcher
import resolvers.PrecisionResolver
import resolvers.ScaleResolver
import resolvers.SizeResolver
import transitions.TransitionFactory

data class RequestDefaults(
    val lifecycle: Lifecycle?,
    val scaleResolver: ScaleResolver?,
    val precisionResolver: PrecisionResolver?,
    val interceptorDispatcher: CoroutineDispatcher?,
    val fetcherDispatcher: CoroutineDispatcher?,
    val decoderDispatcher: CoroutineDispatcher?,
    val transformationDispatcher: CoroutineDispatcher?,
    val transitionFactory: TransitionFactory?,
    val sizeResolver: SizeResolver?,
    val bitmapConfig: Bitmap.Config?,
    val allowHardware: Boolean?,
    val allowRgb565: Boolean?,
    val memoryCachePolicy: CachePolicy?,
    val diskCachePolicy: CachePolicy?,
    val networkCachePolicy: CachePolicy?,
)
