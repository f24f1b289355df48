package app.events

import app.events.EventBinding
import app.events.EventCallback
import app.factory.Factory
import app.factory.Params
import app.factory.Store
import app.factory.Wrapper
import app.factory.WrapperImpl
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.pool.EventItem
import app.startup.ErrorTracker
import app.text.MatchChecker
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ConcurrentMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import so.nymph.core.domain.exceptions.api.ApiException

/**
 * Each constructor fills storage with a different kind of object, and each method casts it to the
 * kind it needs. A method used on an instance built by another constructor throws
 * ClassCastException.
 */
public abstract class EventDispatcherBase<P, R> : Factory {
    private val storage: Any?

    public constructor(storage: Any?) {
        this.storage = storage
    }

    /**
     * Kind 6 holds a listener map; any other kind holds a pool of up to 20 items.
     */
    public constructor(kind: Int) {
        if (kind != 6) {
            this.storage = ArrayDeque<EventItem>(20)
        } else {
            this.storage = ConcurrentHashMap<String, ConcurrentLinkedQueue<EventCallback>>()
        }
    }

    public constructor(coroutineDispatcher: CoroutineDispatcher) {
        this.storage = coroutineDispatcher
    }

    /** Handed out by [acquireItem] when the pool is empty (pool kind only). */
    public open val emptyEvent: EventItem get() = EventItem()

    /** The answer of [handleSpy] when no checker decides. */
    public open val needsInit: Boolean get() = false

    // The key-manager kind of this merged class (parse, create and validate a key format) used
    // shaded Tink protobuf types whose names are obfuscated here; nothing in the tree builds that
    // kind, so its members take plain objects and refuse by default.
    @Throws(GeneralSecurityException::class)
    public open fun parseFrom(data: Any): Any = throw GeneralSecurityException("not a key manager")

    @Throws(GeneralSecurityException::class)
    public open fun saveTo(message: Any): Any = throw GeneralSecurityException("not a key manager")

    @Throws(GeneralSecurityException::class)
    public open fun validate(message: Any): Unit = throw GeneralSecurityException("not a key manager")

    /** The use case's work; subclasses override this or [execute]. */
    @Throws(ApiException::class)
    public open suspend fun process(eventParams: P): R = execute(eventParams)

    /** The use case's work, as the subclasses that override it name it. */
    public open suspend fun execute(eventParams: P): R =
        throw UnsupportedOperationException("${this::class.simpleName} overrides neither process nor execute")

    public suspend fun run(eventParams: P): Result<R> = runInDispatcher(eventParams)

    private suspend fun runInDispatcher(eventParams: P): Result<R> {
        // Only instances built with the CoroutineDispatcher constructor can run this.
        val dispatcher = storage as CoroutineDispatcher
        // Runs `process` on the given dispatcher; failures are logged, reported and returned as a failed result.
        return withContext(dispatcher) {
            try {
                Result.success(process(eventParams))
            } catch (e: kotlin.coroutines.cancellation.CancellationException) {
                // A cancelled caller (e.g. a cleared view model) is no failure to report.
                throw e
            } catch (e: Exception) {
                val logger = DefaultLogger.instance
                val message = "${this@EventDispatcherBase::class.simpleName} Failed"
                val severity = Severity.Error
                // Logs only when the configured minimum severity is at or below Error. The error
                // is reported and returned as a failure either way.
                if (logger.config.minSeverity <= severity) {
                    logger.log(severity, "", message, e)
                }
                GlobalContext.get().get<ErrorTracker>().recordError(e, false)
                Result.failure(e)
            }
        }
    }

    /**
     * An event with no listeners does nothing. Returns this so calls can be chained. Iteration is
     * weakly consistent, so a listener added or removed during the loop may or may not be called.
     */
    public fun emit(eventName: String, vararg params: Any?): EventDispatcherBase<P, R> {
        (storage as ConcurrentMap<String, ConcurrentLinkedQueue<EventCallback>>)[eventName]?.let { eventListeners ->
            for (listener in eventListeners) {
                listener.call(*params)
            }
        }
        return this
    }

    public fun addListener(eventName: String, callback: EventCallback) {
        val eventListeners = storage as ConcurrentMap<String, ConcurrentLinkedQueue<EventCallback>>
        var newEventListeners = eventListeners[eventName]
        if (newEventListeners == null) {
            newEventListeners = ConcurrentLinkedQueue()
            // If another thread registered a queue for this name first, use that one, so neither
            // thread's callback is lost.
            val existing = eventListeners.putIfAbsent(eventName, newEventListeners)
            if (existing != null) {
                newEventListeners = existing
            }
        }
        // Duplicates are kept, so a callback added twice is called twice per emit.
        newEventListeners.add(callback)
    }

    public fun addOneTimeListener(eventName: String, callback: EventCallback) {
        // The callback is wrapped in an EventBinding, which is why removeListener also compares
        // against the wrapped listener.
        addListener(eventName, EventBinding(this, eventName, callback))
    }

    /**
     * Removes the first listener equal to [callback], also when it was added as a one-time listener.
     */
    public fun removeListener(eventName: String, callback: EventCallback) {
        val listeners = (storage as ConcurrentMap<String, ConcurrentLinkedQueue<EventCallback>>)[eventName] ?: return
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next()
            if (callback == listener || (listener is EventBinding && callback == listener.callback)) {
                iterator.remove()
                // Stops after the first match, so one copy of a duplicated callback stays
                // registered.
                break
            }
        }
    }

    public fun acquireItem(): EventItem {
        // An empty pool falls back to emptyEvent.
        return (storage as Queue<EventItem>).poll() ?: emptyEvent
    }

    public fun recycle(event: EventItem) {
        val eventPool = storage as Queue<EventItem>
        // The pool keeps at most 20 items, and anything recycled beyond that is dropped.
        if (eventPool.size < 20) {
            eventPool.offer(event)
        }
    }

    public fun handleSpy(pos: Int, charSequence: CharSequence?): Boolean {
        // pos may equal the length, so 0..length is accepted. A null sequence or negative pos
        // throws.
        if (charSequence == null || pos < 0 || charSequence.length - pos < 0) {
            throw IllegalArgumentException()
        }
        val compareChar = storage as MatchChecker?
        if (compareChar == null) {
            return needsInit
        }
        // A result of 0 gives true and 1 gives false. Any other value, like a missing checker,
        // defers to needsInit.
        return when (compareChar.check(pos, charSequence)) {
            0 -> true
            1 -> false
            else -> needsInit
        }
    }

    final override fun create(params: Params): Wrapper {
        // Only valid when storage is a Store or null.
        return WrapperImpl(storage as Store?, 2)
    }
}
