/*
 * Base for blocking background syncs: it holds a lifecycle state guarded by lock and the Future of
 * the request in flight. A subclass's run sets RUNNING and calls sendRequest once per page.
 * sendRequest sends through the connection's request queue, waits on the Future and discards the
 * answer unless the sync is still running. dispose marks the sync DISPOSED and cancels that
 * Future. Once DONE or DISPOSED, the state cannot change and checkValid throws.
 */
package app.sync

import api.ChannelRequest
import app.queue.RequestQueueImpl
import app.callbacks.ChannelManager
import app.chat.main.ConnectionManager
import app.sdk.util.ApiResult
import com.sendbird.android.exception.SendbirdException
import com.google.gson.JsonObject
import sendbird.log.SendbirdLog
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

internal abstract class BaseSync(val context: ConnectionManager, val channelManager: ChannelManager) {

    /**
     * Future of the request now in flight, kept so that dispose can cancel it; cleared once its
     * result arrives.
     */
    var future: Future<*>? = null
    val lock = Any()

    abstract fun getTag(): String

    @JvmField
    var lifeCycle: LifecycleState = LifecycleState.CREATED

    /**
     * A later change is only logged; for example, a DONE set in a subclass's finally block leaves
     * an earlier DISPOSED from dispose in place.
     */
    fun setLifeCycle(lifeCycle: LifecycleState) {
        synchronized(lock) {
            if (this.lifeCycle != lifeCycle) {
                if (this.lifeCycle !== LifecycleState.DONE && this.lifeCycle !== LifecycleState.DISPOSED) {
                    this.lifeCycle = lifeCycle
                } else {
                    SendbirdLog.debug("Already finished(${this.lifeCycle}). Can't change to $lifeCycle.")
                }
            }
        }
    }

    @Throws(SendbirdException::class)
    open fun checkValid() {
        SendbirdLog.debugFormat(">> BaseSync::checkValid()")
        if (lifeCycle === LifecycleState.DONE || lifeCycle === LifecycleState.DISPOSED) {
            throw SendbirdException("Already finished($lifeCycle).", 800100)
        }
    }

    fun dispose() {
        SendbirdLog.debugFormat("${getTag()} disposing $this. future: $future")
        setLifeCycle(LifecycleState.DISPOSED)
        future?.cancel(true)
        future = null
    }

    @Throws(SendbirdException::class, InterruptedException::class, ExecutionException::class)
    fun sendRequest(apiRequest: ChannelRequest): ApiResult<JsonObject> {
        SendbirdLog.debugFormat("${getTag()} requestOrThrow")
        var future: Future<*>?
        var response: ApiResult<JsonObject>?
        synchronized(lock) {
            // The state check and storing the Future share the lock with setLifeCycle, so a
            // dispose that starts meanwhile waits and then cancels this Future. isRunning throws
            // rather than returning false once the sync has finished.
            if (!isRunning()) {
                throw InterruptedException("Loading.. $this is disposed before completed. (request=$apiRequest)")
            }
            future = (context.requestQueue as RequestQueueImpl).send(apiRequest, null)
            this.future = future
        }
        @Suppress("UNCHECKED_CAST")
        response = future?.get() as ApiResult<JsonObject>?
        if (response == null) {
            throw InterruptedException("$this is disposed, future cleared before get(). (request=$apiRequest)")
        }
        this.future = null

        if (!isRunning()) {
            throw InterruptedException("$this is disposed, response discarded (request=$apiRequest)")
        }
        return response
    }

    abstract fun run(listener: EventListener)

    @Throws(SendbirdException::class)
    open fun isRunning(): Boolean {
        checkValid()
        return lifeCycle === LifecycleState.RUNNING
    }

    override fun toString(): String {
        return "BaseSync(future=$future, lifeCycle=$lifeCycle)"
    }
}
