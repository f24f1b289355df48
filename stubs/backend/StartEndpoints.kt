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
        // The realtime channel of the signed-in user on the realtime service (the realtime stand-in
        // when one runs: its endpoint and API key; else this machine and a key per user).
        backend.route("GET", "/realtime") { request ->
            val userId = request.userId()
            val service = realtime.RealtimeStandIn.running
            Response.proto(
                GetRealtimeResponseProto.serializer(),
                GetRealtimeResponseProto(
                    channel = channel(userId),
                    host = if (service != null) realtime.RealtimeStandIn.HOST else "localhost",
                    endpoint = service?.endpoint ?: (backend.baseUrl + "/graphql"),
                    region = "local",
                    pw = service?.apiKey ?: backend.state.realtimeKeys.getOrPut(userId) { backend.state.newToken() },
                    authType = "API_KEY",
                ),
            )
        }
    }
}
