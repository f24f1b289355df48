package params

import android.content.Context
import app.sdk.LogLevel2
import cache.LocalCacheConfig
import sdk.SdkComponentFactory

internal data class InitParams(
    val appId: String,
    val context: Context,
    val useCaching: Boolean = true,
    var logLevel: LogLevel2 = LogLevel2.WARN,
    var isForeground: Boolean = false,
    var appVersion: String? = null,
    var localCacheConfig: LocalCacheConfig = LocalCacheConfig()
) {
    /**
     * Declared in the body, so equals, hashCode and copy() ignore it, and a copy gets a fresh
     * factory.
     */
    internal var state: SdkComponentFactory = SdkComponentFactory()

    /** How many channels the local cache's message sync fills at once (at most 4). */
    var maxApiCall: Int = 1

    /** A copy with [localCacheConfig] (init clamps the cache size and fixes the clear order). */
    fun copyWith(localCacheConfig: LocalCacheConfig): InitParams =
        copy(localCacheConfig = localCacheConfig).also { it.maxApiCall = maxApiCall }
}

