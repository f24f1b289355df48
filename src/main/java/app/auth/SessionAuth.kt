/*
 * Builds the API request that asks for a session key for the current user. The URL is formatted
 * once, at construction, from the users session-key endpoint and the URL-encoded user id. The body
 * and the headers are rebuilt on each read. The body sets expiring_session under the isExpiring()
 * check, which returns true, and lists the value of each requested service. The headers carry the
 * app id, plus the access token when it is present.
 */
package app.auth

import api.ApiRequest
import app.chat.User
import app.resume.steps.StringUtils
import app.socket.RequestPriority
import app.util.AppHelpers
import com.google.gson.JsonObject
import endpoint.ApiEndpoint
import app.channel.ChannelType
import json.toRequestBody
import okhttp3.RequestBody

internal class SessionAuth(
    val appId: String,
    private val accessToken: String?,
    val services: List<ChannelType>,
    val useSecure: Boolean,
    currentUser: User
) : ApiRequest {
    override val currentUser: User
    private val sessionKey: String

    init {
        this.currentUser = currentUser
        // The URL is fixed here for the user given at construction, and the url getter only hands
        // it back.
        sessionKey = ApiEndpoint.USERS_USERID_SESSION_KEY.publicUrl().format(StringUtils.urlEncode(this.currentUser.userId))
    }

    override val requestBody: RequestBody get() {
        val builder = JsonObject()
        AppHelpers.putIf(builder, "expiring_session", true) { isExpiring() }
        // Services are sent by their value, one entry per element, so duplicates in the list stay
        // duplicated.
        AppHelpers.putCollection(builder, "services", services.map { it.value })
        return builder.toRequestBody()
    }

    fun isAuthenticated(): Boolean {
        return true
    }

    override val url: String get() {
        return sessionKey
    }

    fun isExpiring(): Boolean {
        return true
    }

    fun isGuest(): Boolean {
        return false
    }

    fun isAnonymous(): Boolean {
        return false
    }

    fun isRefreshable(): Boolean {
        return false
    }

    override val customHeader: Map<String, String> get() {
        val headers = LinkedHashMap<String, String>()
        headers["App-Id"] = appId
        // A null token and an empty token both leave the Access-Token header out.
        if (!accessToken.isNullOrEmpty()) {
            headers["Access-Token"] = accessToken
        }
        return headers
    }

    override val okHttpType: RequestPriority get() {
        return RequestPriority.DEFAULT
    }
}
