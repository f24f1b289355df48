package app.socket

import app.chat.main.ConnectionManager
import app.sdk.util.ApiHelper
import http.RequestBuilder
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The chat SDK copy's REST client: one OkHttp client per [RequestPriority] (background syncs don't
 * queue behind user actions, uploads get long timeouts) and the API host they talk to.
 */
internal class ApiClient(val context: ConnectionManager, appId: String) {
    /** The API host; the connect call sets it (a given host or the app id's default). */
    @Volatile
    var apiHost: String = ApiHelper.buildApiBaseUrl(appId)

    val baseUrl: String get() = apiHost

    val defaultClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    val clients: Map<RequestPriority, OkHttpClient> = mapOf(
        RequestPriority.DEFAULT to defaultClient,
        RequestPriority.LONG to defaultClient.newBuilder().readTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).build(),
        RequestPriority.BACK_SYNC to defaultClient.newBuilder().build()
    )

    /** Upload calls in flight, by their request id, so an upload can be cancelled. */
    val uploadingRequests: MutableMap<String, RequestBuilder> = ConcurrentHashMap()
}
