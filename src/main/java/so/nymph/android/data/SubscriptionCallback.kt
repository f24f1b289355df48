/*
 * One Consumer class serves all three Amplify subscription callbacks and picks its branch by kind:
 * 0 logs the start, 1 handles a message, and any other value records a failure. A message is
 * handled by parsing its data string as JSON and cutting the status field down to its prefix. That
 * prefix is tracked as an analytics event and then passed to the SyncManager's handleStatus.
 */
package so.nymph.android.data

import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import analytics.AnalyticsEvents
import com.amplifyframework.api.ApiException
import com.amplifyframework.api.graphql.GraphQLResponse
import com.amplifyframework.core.Consumer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import sync.SyncManager

class SubscriptionCallback<T : Any>(private val owner: SubscriptionManager, private val kind: Int) :
    Consumer<T> {
    override fun accept(result: T) {
        when (kind) {
            0 -> { // OnSubscription
                val log = DefaultLogger
                val debug = Severity.Debug
                // The log line is built and written only when Debug is enabled.
                if (log.config.minLevel <= debug) {
                    log.log(debug, "", "Real time syncing: Subscribed", null)
                }
            }

            1 -> { // onNext
                val response = result as GraphQLResponse<*>

                // This cast is outside the try, so a non-SyncManager owner throws from accept.
                val syncManager = owner.realTimeAppSyncing as SyncManager
                val data: String = (response.data as RealTimeSubscription).data
                val log = DefaultLogger
                val debug = Severity.Debug
                if (log.config.minLevel <= debug) {
                    log.log(debug, "", "Real time syncing: Data received: $data", null)
                }
                try {
                    // Malformed JSON, or JSON that is not an object, throws into the catch below.
                    val json = Json.Default.parseToJsonElement(data)
                    val status = json.jsonObject["status"]

                    if (status != null) {
                        // For JSON "paid_pending", toString keeps the quotes. Splitting gives
                        // "\"paid", and removing the quotes gives paid. A JSON null becomes the
                        // text null.
                        val statusString = status.toString().split("_").firstOrNull()?.replace("\"", "")
                        if (statusString != null) {
                            val events = syncManager.commonTracker as AnalyticsEvents
                            events.tracker.trackEvent("realtime_event_status", mapOf(Pair("status", statusString)))
                            syncManager.handleStatus(statusString)
                        }
                    }
                } catch (e: Exception) {
                    // Errors from parsing, tracking or handleStatus are recorded with false and
                    // logged, not rethrown.
                    syncManager.errorTracker.recordError(e, false)
                    val errorLog = DefaultLogger
                    val message = "Error parsing data: $data"
                    val error = Severity.Error
                    if (errorLog.config.minLevel <= error) {
                        errorLog.log(error, "", message, e)
                    }
                }
            }

            else -> { // onFailure
                // The failure consumer is expected to receive an ApiException. Kind 2 and any
                // other unknown kind land here.
                val apiException = result as ApiException
                val syncManager = owner.realTimeAppSyncing as SyncManager
                syncManager.errorTracker.recordError(apiException, false)
            }
        }
    }
}
