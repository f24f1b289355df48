/*
 * Renews tokens in one pass. refreshTokens sends the refresh token by PUT to /refresh on
 * authHttpClient, decodes the token pair from the answer, stores it in the SessionStore and
 * returns it. The store is written only after a complete pair has been decoded.
 */
package app.network

import app.dating.Tokens
import app.settings.SessionStore
import config.AppConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import so.nymph.core.data.protobuf.auth.RefreshTokenRequestProto
import so.nymph.core.data.protobuf.auth.RefreshTokenResponseProto

/**
 * Renews the signed-in user's tokens with their refresh token, on the sign-in client (which sends no
 * bearer tokens), and keeps the new pair where the sign-in keeps it.
 */
class AuthRepository(
    private val authHttpClient: HttpClient,
    private val userDataStore: SessionStore,
) {
    @OptIn(ExperimentalSerializationApi::class)
    suspend fun refreshTokens(refreshToken: String): Tokens {
        val response = authHttpClient.put(AppConfig.url("/refresh")) {
            contentType(ContentType.Application.Json)
            setBody(ProtoBuf.encodeToByteArray(RefreshTokenRequestProto(refresh_token = refreshToken)))
        }
        // A response without tokens ends the call with an IllegalStateException before anything is
        // stored, so the previous pair stays in the store.
        val tokensProto = ProtoBuf.decodeFromByteArray<RefreshTokenResponseProto>(response.body<ByteArray>()).tokens
            ?: error("The tokens are missing in the refresh response.")
        val tokens = Tokens(
            refreshToken = tokensProto.refresh_token,
            authToken = tokensProto.auth_token,
            refreshTokenExpiresAt = tokensProto.refresh_token_expires_at,
            authTokenExpiresAt = tokensProto.auth_token_expires_at,
        )
        // The pair is stored before it is returned, so the store already holds it when the caller
        // uses it.
        userDataStore.saveTokens(tokens)
        return tokens
    }
}
