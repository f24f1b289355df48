/*
 * Runs message sync for many channels on a fixed pool of worker threads, keeping one
 * MessageSyncRunner per channel URL. enqueue creates or reuses the channel's runner, hands it the
 * step and offers it to runnerQueue. startMessageSync rebuilds the pool when the worker count
 * changes and then re-enqueues pending steps. stopMessageSync and disposeChannels dispose runners.
 * All of these change shared state under the manager's own reentrant monitor, so startMessageSync
 * can call stopMessageSync and enqueue while holding it.
 */
package app.filemessage

import app.callbacks.ChannelManager
import app.chat.main.ConnectionManager
import app.sdk.util.NamedThreadFactory
import app.sdk.ConnectionHandlerBroadcaster
import app.sdk.Logger2
import app.sync.EventListener
import app.sync.Step
import com.bumptech.glide.f_2
import app.handlers.ChannelCacheManager
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicInteger

/** @suppress */
internal class MessageSyncManager(
    val context: ConnectionManager,
    private val channelManager: ChannelManager,
) : MessageSyncContract, Logger2 {

    /**
     * Listeners registered through log are kept here; runners broadcast sync failures to them.
     */
    private val messageSyncLifeCycleBroadcaster = ConnectionHandlerBroadcaster(false)

    ///////////////////////////////////////////////// Message Sync Lifecycle

    override fun startMessageSync() {

        // The pool size is the smaller of 4 and maxApiCall, e.g. maxApiCall 2 gives 2 workers and
        // 10 gives 4. A size of zero or less stops sync below.
        val SIZE = 4.coerceAtMost(context.initParams.maxApiCall)

        synchronized(this) {
            SendbirdLog.d(LogCategory.MESSAGE_SYNC, "MessageSyncManager::startMessageSync(). maxApiCall: $SIZE")
            SendbirdLog.logInfo(LogCategory.MESSAGE_SYNC, "MessageSyncManager::startMessageSync(). disabled: false")

            if (!context.isConnected()) {
                stopMessageSync()
                return
            }

            if (context.hasNoSession()) {
                SendbirdLog.d(LogCategory.MESSAGE_SYNC, "-- return (A user is not exists. Connection must be made first.)")
                stopMessageSync()
                return
            }

            if (channelManager.dataSource().emptying.get()) {
                SendbirdLog.d(LogCategory.MESSAGE_SYNC, "reducing db size. will start when done")
                stopMessageSync()
                return
            }

            // already same # of workers
            if (workerCount.getAndSet(SIZE) == SIZE)
            {
                SendbirdLog.d(LogCategory.MESSAGE_SYNC, "same number of workers")
                return
            }

            // getAndSet above has already stored SIZE, so stopMessageSync here resets the count to
            // 0 for a non-positive size.
            if (SIZE <= 0) {
                stopMessageSync()
                return
            }

            //////////////////////////////////////////////// start message sync
            val pending = runners.values.flatMap { r -> r.paramsQueue }

            // Queued steps were copied into pending above. The old runners can be disposed here and
            // those steps re-enqueued once the new pool exists, so a resize loses no queued step.
            runners.values.forEach(MessageSyncRunner::dispose)
            // Clearing runners makes the re-enqueue below create fresh runners, since disposed
            // runners have shut down their executors.
            runners.clear()
            runnerQueue.clear()
            syncExecutor?.shutdownNow()

            // The pool has exactly SIZE threads, one for each submitted worker; each worker gets
            // its index and this executor.
            syncExecutor = Executors.newFixedThreadPool(
                SIZE,
                NamedThreadFactory("msm-mse")
            ).apply {
                // Start task submission
                for (WORKER_IDX in 0 until SIZE) {
                    submit(MessageSyncWorker(this@MessageSyncManager, WORKER_IDX, this))
                }
            }

            // The new runners take this no-op as onDone, because getOrPut sets onDone only when it
            // creates a runner.
            pending.forEach { p ->
                enqueue(p) { }
            }
            ///////////////////////////////////////////////
        }
    }

    override fun log(isInternal: Boolean, key: String, listener: Any) {
        messageSyncLifeCycleBroadcaster.log(isInternal, key, listener)
    }

    override fun lookup(key: String) = messageSyncLifeCycleBroadcaster.lookup(key)


    ///////////////////////////////////////////////// Channel Lifecycle

    @Synchronized
    override fun stopMessageSync() {
        SendbirdLog.d(LogCategory.MESSAGE_SYNC, "MessageSyncManager::stopMessageSync")

        // Zeroed first, so the next startMessageSync never hits the same-count early return and
        // always rebuilds the pool.
        workerCount.set(0)

        // Dispose of all running tasks
        runners.values.forEach(MessageSyncRunner::dispose)
        runners.clear()

        runnerQueue.clear()

        // A null executor makes the next enqueue restart sync while connected.
        syncExecutor?.shutdownNow()
        syncExecutor = null
    }

    override fun enqueue(params: Step, onDone: EventListener?) {
        synchronized(this) {
            // Steps with an inaccessible direction or an empty URL, or that arrive while
            // disconnected, are dropped without calling onDone.
            if (!params.direction.isAccessible)
                return
            if (!context.isConnected()) return
            if (params.direction.url.isEmpty()) return

            SendbirdLog.d(LogCategory.MESSAGE_SYNC, "MessageSyncManager:run=$params")

            synchronized(this) {
                // Restarts sync when connected and the executor is null or f_2.isAcceptingTasks does not return
                // true for it. The nested lock is the same monitor, so it is reentrant.
                if (context.isConnected() && syncExecutor?.let { f_2.isAcceptingTasks(it) } != true) {
                    SendbirdLog.d(LogCategory.MESSAGE_SYNC, "restarting sync")
                    startMessageSync()
                }
            }

            val channelUrl = params.direction.url

            // There is one runner per channel URL. A later enqueue for the same channel keeps the
            // first onDone and ignores the new one.
            val runner = runners.getOrPut(channelUrl) {
                SendbirdLog.d(LogCategory.MESSAGE_SYNC, "creating new runner")

                MessageSyncRunner(
                    context,
                    channelManager = channelManager,
                    params.direction.url,
                    params.direction.channelType,
                    messageSyncLifeCycleBroadcaster
                ).apply {
                    this.onDone = onDone
                    runners[channelUrl] = this
                }
            }

            runner.addParams(params)
            // The runner is offered once per enqueue, so a channel with several steps can appear
            // in runnerQueue several times.
            runnerQueue.offer(runner)
        }
    }

    override fun disposeChannels(channelUrls: Collection<String>) {
        // Each URL takes the lock separately, so other calls can run between channels.
        if (channelUrls.isEmpty()) return

        SendbirdLog.d(LogCategory.MESSAGE_SYNC, "dispose ${channelUrls.size} channels")

        channelUrls.forEach { channelUrl ->
            synchronized(this) {
                SendbirdLog.d(LogCategory.MESSAGE_SYNC, "dispose $channelUrl")

                // Every queued entry for the channel is disposed and removed before the map entry,
                // so no queued reference to the channel is left.
                runnerQueue.filter { it.channelUrl == channelUrl }.let {
                    it.forEach { runner -> runner.dispose() }
                    runnerQueue.removeAll(it)
                }

                runners.remove(channelUrl)?.dispose()
            }
        }
    }

    var syncExecutor: ExecutorService? = null

    /**
     * The pool size last requested, or 0 after a stop; startMessageSync compares against it to
     * skip rebuilding at the same size.
     */
    val workerCount = AtomicInteger(0)
    val runnerQueue = LinkedBlockingDeque<MessageSyncRunner>()
    val runners = ConcurrentHashMap<String, MessageSyncRunner>()

}
