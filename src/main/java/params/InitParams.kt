package params

import android.content.Context
import app.sdk.LogLevel2
import cache.LocalCacheConfig

internal data class InitParams(
    val appId: String,
    val context: Context,
    val useCaching: Boolean = true,
    var logLevel: LogLevel2 = LogLevel2.WARN,
    var isForeground: Boolean = false,
    var appVersion: String? = null,
    var localCacheConfig: LocalCacheConfig = LocalCacheConfig()
)

