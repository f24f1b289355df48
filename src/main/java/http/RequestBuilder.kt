package http

import api.ChannelRequest
import app.chat.main.ConnectionManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sendbird.android.exception.SendbirdException
import okhttp3.OkHttpClient
import okhttp3.Request
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog

/**
 * Builds and runs one REST call of the chat SDK copy: the base URL joined with the request's path,
 * the SDK's headers (user agent, session key when the request needs one), and the JSON answer, or
 * the service's error object turned into a [SendbirdException].
 */
internal class RequestBuilder(
    private val request: ChannelRequest,
    private val context: ConnectionManager,
    private val client: OkHttpClient,
    private val baseUrl: String,
    private val customHeader: Map<String, String>?,
    private val isSessionKeyRequired: Boolean,
    private val sessionKey: String?,
) {
    @Volatile
    private var call: okhttp3.Call? = null

    fun newRequest(url: String): Request.Builder {
        val builder = Request.Builder()
            .url(baseUrl.trimEnd('/') + "/" + url.trimStart('/'))
            .header("Accept", "application/json")
            .header("User-Agent", "Jand/${context.sdkVersion}")
            .header("SB-User-Agent", context.buildUserAgent())
            .header("SendBird", "Android,${context.osVersion},${context.sdkVersion},${context.initParams.appId}")
            .header("Request-Sent-Timestamp", System.currentTimeMillis().toString())
        if (isSessionKeyRequired && !sessionKey.isNullOrEmpty()) {
            builder.header("Session-Key", sessionKey)
        }
        customHeader?.forEach { (k, v) -> builder.header(k, v) }
        return builder
    }

    /** Runs the call; a non-2xx answer or an answer with "error": true throws. */
    fun execute(httpRequest: Request): JsonObject {
        SendbirdLog.log(LogCategory.API, "API request [${httpRequest.method} ${httpRequest.url}]")
        val response = try {
            client.newCall(httpRequest).also { call = it }.execute()
        } catch (e: java.io.IOException) {
            throw SendbirdException("Network error: ${e.message}", e, 800120)
        }
        response.use { res ->
            val text = res.body?.string().orEmpty()
            SendbirdLog.log(LogCategory.API, "API response [${res.code}] $text")
            val json = try {
                if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            } catch (e: Exception) {
                throw SendbirdException("Malformed response: ${e.message}", e, 800130)
            }
            val isError = json.get("error")?.takeIf { it.isJsonPrimitive }?.asBoolean == true
            if (!res.isSuccessful || isError) {
                val code = json.get("code")?.takeIf { it.isJsonPrimitive }?.asInt ?: 800220
                val message = json.get("message")?.takeIf { it.isJsonPrimitive }?.asString ?: "HTTP ${res.code}"
                throw SendbirdException(message, code)
            }
            return json
        }
    }

    fun cancel() {
        call?.cancel()
    }
}
