package app.client

import androidx.test.core.app.ApplicationProvider
import api.UserApi
import app.settings.SessionStore
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import so.nymph.android.NymphApplication

/** A refused access token is renewed once with the stored refresh token and the calls are sent again. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    private lateinit var backend: BackendStandIn

    @Before fun startBackend() { backend = BackendStandIn.startForApp() }

    @After fun stop() { backend.stop(); stopKoin() }

    @Test
    fun expiredAccessTokenRenewedOnceAtStartAndRefusedRefreshFails() {
        // Ann's access token has expired at the stand-in when the app starts.
        backend.state.accessTokenSeconds = 0
        val (ann, token) = backend.state.signIn("+15550301")
        val refresh = backend.state.issueRefreshToken(token)
        backend.state.accessTokenSeconds = 3600
        val app = ApplicationProvider.getApplicationContext<NymphApplication>()
        app.getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).putString("refresh_token", refresh).commit()
        stopKoin()
        app.onCreate()

        // The start's calls, refused at the same time, go through one renewal.
        val asked = listOf("GET /realtime 200", "GET /v1/likes 200", "GET /likes/matches 200")
        val end = System.currentTimeMillis() + 10_000
        while (!backend.log.containsAll(asked) && System.currentTimeMillis() < end) Thread.sleep(20)
        val log = backend.log.toList()
        assertEquals(log.toString(), 1, log.count { it.startsWith("PUT /refresh") })
        assertTrue(log.toString(), asked.all { log.indexOf(it) > log.indexOf("PUT /refresh 200") })
        // The new pair is stored for the next start; the old refresh token is used up.
        val tokens = GlobalContext.get().get<SessionStore>().getTokens()
        assertNotEquals(token, tokens.authToken)
        assertEquals(ann, backend.state.userIdForToken(tokens.authToken))
        assertNull(backend.state.refresh(refresh))

        // Once the stand-in refuses the refresh token too, the call fails after one refused renewal.
        backend.state.expiresAt[tokens.authToken] = 0
        backend.state.refreshTokens.clear()
        val seen = backend.log.size
        val self = runBlocking { runCatching { GlobalContext.get().get<UserApi>().getSelf() } }
        assertTrue(self.isFailure)
        val sent = backend.log.drop(seen).filter { it.startsWith("GET /users/self") || it.startsWith("PUT /refresh") }
        assertEquals(listOf("GET /users/self 401", "PUT /refresh 401"), sent)
    }
}
