/*
 * Holds lazily created process-wide objects: two integer state flows that start at zero, a Datadog
 * SDK configuration and a Datadog logger.
 */
package app.account

import config.AppConfig
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.Logger
import kotlinx.coroutines.flow.MutableStateFlow

class ProviderFactory {
    companion object {
        val intFlow by lazy { MutableStateFlow(0) }
        val intFlowSecond by lazy { MutableStateFlow(0) }

        val sdkSetup by lazy {
            // Built on first access with the production environment on the EU1 site.
            Configuration.Builder(clientToken = AppConfig.clientToken, env = "production", variant = "")
                .useSite(DatadogSite.EU1)
                .build()
        }
        val logger by lazy {
            // A sample rate of 100 sends every log remotely, and logs also go to logcat.
            Logger.Builder()
                .setNetworkInfoEnabled(true)
                .setLogcatLogsEnabled(true)
                .setRemoteSampleRate(100.0f)
                .setBundleWithTraceEnabled(true)
                .build()
        }
    }
}
