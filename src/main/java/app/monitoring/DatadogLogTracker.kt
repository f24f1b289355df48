package app.monitoring

import co.touchlab.kermit.Logger as KermitLogger
import com.datadog.android.Datadog
import com.datadog.android.log.Logger

/**
 * Sends log lines to Datadog once its SDK is initialised (the app starts it in production only);
 * until then they go to the local log.
 */
class DatadogLogTracker : DataDogTracker {
    private val logger by lazy { Logger.Builder().setName("nymph").build() }

    override fun log(message: String) {
        if (Datadog.isInitialized()) logger.i(message) else KermitLogger.d { message }
    }
}
