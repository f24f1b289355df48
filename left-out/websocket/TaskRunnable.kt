/*
 * Runs one of five jobs chosen by kind and reads its three constructor arguments as different
 * types for each kind. Kind 0 gunzips bytes into text and broadcasts it with the socket id through
 * SqlBlock kind 1. Kind 1 runs a task and then drops its Future from a coordinator. Kind 2 runs a
 * block and extends the stack of any failure. Kinds 3 and above hand an HTTP result to a callback.
 */
package websocket

import androidx.recyclerview.widget.p2_2
import app.sdk.util.ConnectionCoordinator
import http.HttpCall
import http.HttpCallback
import http.HttpResponse
import kotlin.jvm.internal.Ref
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.concurrent.Future
import java.util.zip.GZIPInputStream

class TaskRunnable(
    private val payload: Any?,
    private val owner: Any?,
    private val extra: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val bytes = payload as ByteArray
                val client = owner as WebSocketClient
                val webSocketId = extra as String

                // Any decompression or decoding error yields null, and then nothing is broadcast.
                val logMessage = try {
                    GZIPInputStream(ByteArrayInputStream(bytes)).reader().buffered().use { it.readText() }
                } catch (e: Exception) {
                    null
                }

                if (logMessage != null) {
                    client.broadcaster.broadcast(SqlBlock(1, webSocketId, logMessage))
                }
            }

            1 -> {
                val task = payload as Runnable
                val coordinator = owner as ConnectionCoordinator
                val future = extra as Ref.ObjectRef<Future<*>>

                // The finally block removes the future even when the task throws. Because element
                // is read at that moment, it sees a Future stored in the ref after this runnable
                // was built.
                try {
                    task.run()
                } finally {
                    synchronized(coordinator.futures) {
                        coordinator.futures.remove(future.element)
                    }
                }
            }

            2 -> {
                val block = payload as (Any?) -> Unit
                val trace = extra as Array<StackTraceElement>

                try {
                    block(owner)
                } catch (e: Throwable) {
                    // Appends the supplied trace to the thrown exception's own stack before
                    // rethrowing that same exception.
                    e.stackTrace += trace
                    throw e
                }
            }

            3 -> {
                val holder = payload as p2_2
                val callback = owner as HttpCallback
                val response = extra as HttpResponse
                val call = holder.c as HttpCall

                // Cancellation is checked at delivery time, so a call canceled after its response
                // arrived still reports IOException("Canceled").
                if (call.delegate.isCanceled()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }

            else -> {
                val holder = payload as p2_2
                val callback = owner as HttpCallback
                val error = extra as Throwable

                callback.onFailure(holder.c as HttpCall, error)
            }
        }
    }
}
