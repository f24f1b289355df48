package tasks

import android.content.Context
import co.touchlab.kermit.Logger
import config.AppConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import so.nymph.core.data.protobuf.realtime.GetRealtimeResponseProto

/**
 * Start-up work run once from NymphApplication.onCreate: counts the launch in the "appSettings"
 * preferences and, for a signed-in user (an "auth_token" in the "userSettings" preferences), loads
 * the realtime channel settings (GET /realtime) that the realtime subscription connects with.
 */
class StartupTask(
    private val context: Context,
    private val httpClient: HttpClient,
) : CoroutineScope {

    override val coroutineContext = SupervisorJob() + Dispatchers.IO

    private val _realtime = MutableStateFlow<GetRealtimeResponseProto?>(null)
    val realtime: StateFlow<GetRealtimeResponseProto?> = _realtime.asStateFlow()

    fun execute(): Job {
        val prefs = context.getSharedPreferences("appSettings", Context.MODE_PRIVATE)
        prefs.edit().putInt(LAUNCH_COUNT_KEY, prefs.getInt(LAUNCH_COUNT_KEY, 0) + 1).apply()
        val token = context.getSharedPreferences("userSettings", Context.MODE_PRIVATE).getString("auth_token", null)
        return launch {
            if (token.isNullOrEmpty()) return@launch
            try {
                _realtime.value = fetchRealtime(token)
            } catch (e: Exception) {
                Logger.w("StartupTask: realtime settings not loaded: ${e.message}")
            }
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    private suspend fun fetchRealtime(token: String): GetRealtimeResponseProto {
        val response = httpClient.get(AppConfig.url("/realtime")) {
            accept(ContentType.Application.ProtoBuf)
            bearerAuth(token)
        }
        check(response.status.isSuccess()) { "GET /realtime: ${response.status}" }
        return ProtoBuf.decodeFromByteArray(GetRealtimeResponseProto.serializer(), response.body<ByteArray>())
    }

    companion object {
        const val LAUNCH_COUNT_KEY = "launch_count"
    }
}
