package app.sync

import app.startup.ErrorTracker
import config.Configurator
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import so.nymph.core.data.protobuf.realtime.GetRealtimeResponseProto
import sync.SubscriptionOwner
import sync.SyncManager

/**
 * Starts the realtime subscription with the settings the backend gives (GET /realtime): the GraphQL
 * client is set up once with the endpoint, region and API key (pw), then the user's channel is
 * subscribed; its statuses go to [SyncManager]. Failures go to the error tracker.
 */
class SyncService(
    private val syncManager: SyncManager,
    private val subscriptionOwner: SubscriptionOwner,
    private val configurator: Configurator,
    private val errorTracker: ErrorTracker,
) {
    fun start(realtime: GetRealtimeResponseProto): Job = syncManager.launch {
        if (realtime.channel.isEmpty() || realtime.endpoint.isEmpty()) return@launch
        try {
            synchronized(SyncService) {
                // The client can be set up only once per process.
                if (!configured) {
                    configurator.configure(realtime.endpoint, realtime.region, realtime.pw)
                    configured = true
                }
                subscriptionOwner.subscribe(realtime.pw, realtime.channel)
            }
        } catch (e: Exception) {
            errorTracker.recordError(e, false)
        }
    }

    private companion object {
        var configured = false
    }
}
