/*
 * The key string combines the class name and value; context is left out.
 */
package unnamed

import android.content.Context
import pc.CacheKey

class ContextCacheKey(val context: Context, val value: Float) : CacheKey {

    val key = ContextCacheKey::class.java.name + "-" + value
}
