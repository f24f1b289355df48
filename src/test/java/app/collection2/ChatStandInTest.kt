package app.collection2

import android.os.Looper
import app.handlers.CachePolicy
import app.sdk.SdkEntry
import chatserver.ChatStandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.robolectric.Shadows.shadowOf

/** The collection tests' set-up: the chat stand-in, waiting on the main looper, platform calls. */
abstract class ChatStandInTest {
    protected val chat = ChatStandIn.startForApp()

    @After
    fun stop() {
        SdkEntry.disconnectAndReset(CachePolicy.NONE)
        chat.stop()
    }

    protected fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            Thread.sleep(20)
        }
    }

    /** A platform call to the chat service (as the app's backend makes them). */
    protected fun platform(method: String, path: String, json: String) = OkHttpClient().newCall(
        Request.Builder().url(chat.baseUrl + "/v3" + path).header("Api-Token", chat.apiToken)
            .method(method, json.toRequestBody("application/json".toMediaType())).build()
    ).execute().close()
}
