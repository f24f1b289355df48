package app.sdk

import android.os.Handler
import android.os.Looper
import sendbird.log.SendbirdLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps handlers by key and hands each event to all of them. With [onMainThread] (the handlers the
 * app registers) the events are posted to the main thread; otherwise they run on the caller's.
 */
internal class ConnectionHandlerBroadcaster(private val onMainThread: Boolean) {
    private val handlers = ConcurrentHashMap<String, Any>()

    fun lookup(key: String): Any? = handlers[key]

    /** Registers [handler] under [key] when [enable] is set; otherwise removes what [key] holds. */
    fun log(enable: Boolean, key: String, handler: Any) {
        if (enable) handlers[key] = handler else handlers.remove(key)
    }

    fun clear() = handlers.clear()

    fun broadcast(event: (Any) -> Unit) {
        val targets = handlers.values.toList()
        val run = Runnable {
            for (handler in targets) {
                try {
                    event(handler)
                } catch (e: Exception) {
                    SendbirdLog.warnException(e)
                }
            }
        }
        if (onMainThread && Looper.myLooper() != Looper.getMainLooper()) Handler(Looper.getMainLooper()).post(run) else run.run()
    }
}
