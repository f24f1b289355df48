package tracking

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent
import app.account.ProviderFactory
import monitoring.MonitoringConfig

/** Datadog's start settings: the tree's configuration (`ProviderFactory.sdkSetup`), consent granted. */
class DatadogConfig(val context: Context) : MonitoringConfig {

    // The tree's configuration (client token from AppConfig, EU1 site).
    val configuration: Configuration get() = ProviderFactory.sdkSetup

    val trackingConsent: TrackingConsent = TrackingConsent.GRANTED
}
