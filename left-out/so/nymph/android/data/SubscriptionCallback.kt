package so.nymph.android.data

import app.logging.d_2
import app.logging.h_2
import app.logging.k_2
import analytics.AnalyticsEvents
import com.amplifyframework.api.ApiException
import com.amplifyframework.api.graphql.GraphQLResponse
import com.amplifyframework.core.Consumer
import errors.reportError
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import mt.k0_2
import mt.v0_2
import sync.SyncManager

class SubscriptionCallback<T>(private val owner: SubscriptionManager, private val kind: Int) :
    Consumer<T> {
    /**
     * kind selects how result is cast. A kind paired with the wrong callback type throws
     * ClassCastException.
     */
    override fun accept(result: T) {
        when (kind) {
            0 -> { // OnSubscription
                val log = h_2.b
                val debug = k_2.Debug
                if ((log.a as d_2).a <= debug) {
                    log.b(debug, "", "Real time syncing: Subscribed", null)
                }
            }

            1 -> { // onNext
                val response = result as GraphQLResponse<*>

                val syncManager = owner.realTimeAppSyncing as SyncManager
                val data: String = (response.data as RealTimeSubscription).data
                val log = h_2.b
                val debug = k_2.Debug
                if ((log.a as d_2).a <= debug) {
                    log.b(debug, "", "Real time syncing: Data received: $data", null)
                }
                try {
                    // Malformed JSON, or JSON that is not an object, throws here and lands in the
                    // catch below, so it never reaches the caller.
                    val json = Json.Default.parseToJsonElement(data)
                    val status = json.jsonObject["status"]

                    // A message without a status key is logged but neither tracked nor handled.
                    if (status != null) {
                        // toString on a JSON string keeps its surrounding quotes, which is why
                        // they are stripped afterwards.
                        val statusString = k0_2.P(status.toString().split("_"))?.replace("\"", "")
                        if (statusString != null) {
                            val events = syncManager.commonTracker as AnalyticsEvents
                            // The status is tracked before it is handled, so it is recorded even
                            // if handleStatus fails.
                            events.tracker.track("realtime_event_status", v0_2.c(Pair("status", statusString)))
                            syncManager.handleStatus(statusString)
                        }
                    }
                } catch (e: Exception) {
                    syncManager.errorTracker.recordError(e, false)
                    val errorLog = h_2.b
                    val message = "Error parsing data: $data"
                    val error = k_2.Error
                    if ((errorLog.a as d_2).a <= error) {
                        errorLog.b(error, "", message, e)
                    }
                }
            }

            else -> { // onFailure
                // Only the error is reported here. operation is cleared only by the completion
                // action in SubscriptionManager.
                val apiException = result as ApiException
                val syncManager = owner.realTimeAppSyncing as SyncManager
                reportError(syncManager.errorTracker, apiException)
            }
        }
    }
}
