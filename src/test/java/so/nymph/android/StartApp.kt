package so.nymph.android

import android.graphics.Bitmap
import android.graphics.Canvas
import backend.BackendStandIn
import chatserver.ChatStandIn
import com.syvinor.shake.internal.AppContextProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import realtime.RealtimeStandIn
import shake.ShakeStandInServer

/**
 * The start command (README): starts the stand-ins (backend with billing and realtime, chat, bug
 * report) at the settings the tests use, the app (NymphApplication) and MainActivity under
 * Robolectric, writes what the window shows to target/start.png, and stops the stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class StartApp {
    @Test
    fun start() {
        val backend = BackendStandIn.startForApp()
        val chat = ChatStandIn.startForApp()
        val shake = ShakeStandInServer()
        // Set before MainActivity is built, so the bug-report library can read these addresses
        // once the app starts.
        System.setProperty(AppContextProvider.API_URL_PROPERTY, shake.baseUrl)
        System.setProperty(AppContextProvider.SOCKET_URL_PROPERTY, shake.socketUrl)
        println("StartApp: backend ${backend.baseUrl} (billing in the app's Koin), realtime ${RealtimeStandIn.running?.endpoint}, chat ${chat.baseUrl}, bug report ${shake.baseUrl}")
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // 20 idles of 50 ms advance one second of main-looper time for the first frames to
            // settle.
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) }
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val out = File("target/start.png")
            // PNG is lossless, so the quality argument of 100 has no effect.
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("StartApp: wrote ${out.absolutePath} (${view.width}x${view.height})")
        } finally {
            shake.close()
            chat.stop()
            backend.stop()
            stopKoin()
        }
    }
}
