// Stand-in for the app's backend: the endpoints the app's start calls (realtime settings).
package backend

import so.nymph.core.data.protobuf.realtime.GetRealtimeResponseProto

object StartEndpoints : Endpoints {
    /** A user's realtime channel. */
    fun channel(userId: String) = "user_$userId"

    /** Publishes a status to a user's channel, as the backend does when something changes for them. */
    fun publishStatus(userId: String, status: String) {
        realtime.RealtimeStandIn.running?.publish(channel(userId), "{\"status\":\"$status\"}")
    }

    override fun install(backend: BackendStandIn) {
        // The realtime channel of the signed-in user on the realtime service (the realtime stand-in:
        // its endpoint and API key).
        backend.route("GET", "/realtime") { request ->
            val userId = request.userId()
            val service = realtime.RealtimeStandIn.running!!
            Response.proto(
                GetRealtimeResponseProto.serializer(),
                GetRealtimeResponseProto(
                    channel = channel(userId),
                    host = realtime.RealtimeStandIn.HOST,
                    endpoint = service.endpoint,
                    region = "local",
                    pw = service.apiKey,
                    authType = "API_KEY",
                ),
            )
        }
    }
}
