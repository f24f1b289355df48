package sync

import so.nymph.core.data.protobuf.realtime.GetRealtimeResponseProto

/** The backend's realtime settings endpoint (GET /realtime). */
interface RealtimeApi {
    suspend fun fetchRealtime(): GetRealtimeResponseProto
}
