package app.monitoring

import co.touchlab.kermit.Logger as KermitLogger
import com.datadog.android.Datadog
import app.account.ProviderFactory

/**
 * Sends log lines to Datadog once its SDK is initialised (the app starts it in production only);
 * until then they go to the local log.
 */
class DatadogLogTracker : DataDogTracker {
    private val logger get() = ProviderFactory.logger

    override fun log(message: String) {
        if (Datadog.isInitialized()) logger.i(message) else KermitLogger.d { message }
    }
}
