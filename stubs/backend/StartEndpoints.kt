// Stand-in for the app's backend: the endpoints the app's start calls (realtime settings).
package backend

import so.nymph.core.data.protobuf.realtime.GetRealtimeResponseProto

object StartEndpoints : Endpoints {
    override fun install(backend: BackendStandIn) {
        // The realtime channel of the signed-in user; the stand-in has no realtime service, so
        // host and endpoint name this machine and the key is per user.
        backend.route("GET", "/realtime") { request ->
            val userId = request.userId()
            Response.proto(
                GetRealtimeResponseProto.serializer(),
                GetRealtimeResponseProto(
                    channel = "user_$userId",
                    host = "localhost",
                    endpoint = backend.baseUrl + "/graphql",
                    region = "local",
                    pw = backend.state.realtimeKeys.getOrPut(userId) { backend.state.newToken() },
                    authType = "API_KEY",
                ),
            )
        }
    }
}
