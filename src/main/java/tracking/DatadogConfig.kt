package tracking

import android.content.Context
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent
import config.AppConfig
import monitoring.MonitoringConfig

/** Datadog's start settings: client token from AppConfig, EU1 site, consent granted. */
class DatadogConfig(val context: Context) : MonitoringConfig {

    val configuration: Configuration by lazy {
        Configuration.Builder(
            clientToken = AppConfig.clientToken,
            env = if (AppConfig.isProduction) "production" else "development",
            variant = "",
        )
            .useSite(DatadogSite.EU1)
            .build()
    }

    val trackingConsent: TrackingConsent = TrackingConsent.GRANTED
}
