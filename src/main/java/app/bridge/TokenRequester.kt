package app.bridge

import java.util.concurrent.CountDownLatch

/**
 * Handed to the app's session handler when the session's access token has expired: the app answers
 * with a new token ([onSuccess]) or declines ([onFail]); the waiting session refresh goes on either
 * way. Written from its caller (SessionTokenUpdater.requestNewToken).
 */
class TokenRequester {
    internal val latch = CountDownLatch(1)

    /** Whether the app answered with a token (possibly null: no new token). */
    @Volatile
    var fetched = false
        private set

    @Volatile
    var token: String? = null
        private set

    fun onSuccess(accessToken: String?) {
        token = accessToken
        fetched = true
        latch.countDown()
    }

    fun onFail() = latch.countDown()
}
