/*
 * Collects stats and uploads them through three flushers, one each for the DAILY, DEFAULT and
 * REALTIME channels, and each flusher has its own repository and upload config. A state value
 * gates all uploading. Only ENABLED lets sendStatsIfPossible schedule a flush and lets
 * onStatFlushed send a request. Login settings choose ENABLED, COLLECT_ONLY or DISABLED, a connect
 * resets the state to PENDING, and a logout disables it. The flushers call back into
 * onStatFlushed, which counts consecutive failed uploads and drops to COLLECT_ONLY once too many
 * have failed or the server answers 403200.
 */
package stats

import android.content.Context
import login.LoginInfo
import com.bumptech.glide.T
import com.bumptech.glide.j0
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.stats.BaseStat
import command.Command
import commands.AuthenticatedByApiCommand
import commands.AuthenticatedCommand
import commands.ConnectCommand
import commands.LogoutCommand
import app.events2.ActionCallback
import app.command.LoginSucceededCommand
import sendbird.log.SendbirdLog
import repository.TaskStatRepository
import request.DefaultRequestManager
import app.tasks.SwitchCallable
import app.sdk.SdkEntry
import app.stats.DefaultStatRepository
import app.stats.RealtimeStatRepository
import app.stats.StatFlusher
import tasks.StatSubmitTask
import upload.StatUploadRequest
import app.sdk.util.ApiHelper
import app.sdk.util.ApiResult
import util.CompletedFuture
import app.sdk.util.NamedThreadFactory
import app.sdk.util.ResponseFailure
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class StatCollector(context: Context) : ActionCallback {
    /**
     * The state starts as PENDING, so nothing is uploaded until login settings switch it to
     * ENABLED.
     */
    private var state = SettleAtContinuation.PENDING
    /**
     * This is a mutable copy of all value lists in ApiHelper.logPublishConfig, and each scheduled
     * flush receives a snapshot of it.
     */
    private val allowedStatTypes = ApiHelper.logPublishConfig.values.flatten().toMutableSet()

    /**
     * Counts consecutive failed uploads; a successful upload or a login resets it to 0.
     */
    private val retryCount = AtomicInteger(0)
    private val preferencesLazy = lazy { PreferenceHolder(context) }
    private val executor = Executors.newSingleThreadExecutor(NamedThreadFactory("st-bw"))

    private val collectors = mapOf(
        ChannelType.DAILY to StatFlusher(
            ChannelType.DAILY,
            TaskStatRepository(context),
            ::onStatFlushed,
            true
        ),
        ChannelType.DEFAULT to StatFlusher(
            ChannelType.DEFAULT,
            DefaultStatRepository(context),
            ::onStatFlushed,
            false
        ),
        ChannelType.REALTIME to StatFlusher(
            ChannelType.REALTIME,
            RealtimeStatRepository(context),
            ::onStatFlushed,
            false
        )
    )

    /**
     * By default the daily channel waits at least 86400 seconds between sends. onLogin may
     * overwrite these config objects in place.
     */
    private val statConfigs = mapOf(
        ChannelType.DEFAULT to StatConfig(),
        ChannelType.DAILY to StatConfig(minIntervalSeconds = TimeUnit.DAYS.toSeconds(1)),
        ChannelType.REALTIME to StatConfig(),
    )

    init {
        executor.j0 {
            collectors.values.forEach { it.repository.restorePendingStats() }
        }
    }

    @Synchronized
    fun setState(toState: SettleAtContinuation) {
        // StatSubmitTask 17 is handed off only on an actual change, so setting the same state
        // again just reassigns it.
        val stateChanged = state != toState
        state = toState
        if (stateChanged) {
            executor.j0(StatSubmitTask(17, this, toState))
        }
    }

    /**
     * The upload blocks on get() while holding the collector's lock, so setState and the other
     * synchronized calls wait until the response arrives.
     */
    @Synchronized
    fun onStatFlushed(stats: List<BaseStat>): ApiResult {
        SendbirdLog.d(">> onStatFlushed() stats: ${stats.size}, retryCount: $retryCount")

        return when {
            // When the state is not ENABLED, the call fails with 800220, sends nothing and counts
            // no retry.
            state != SettleAtContinuation.ENABLED -> {
                ResponseFailure(SendbirdException("The upload request failed due to the state is not enabled", 800220), false)
            }

            // Example: after 21 consecutive failures the count is 21, so the next call sends
            // nothing, switches to COLLECT_ONLY and fails with 800270.
            retryCount.get() > 20 -> {
                setState(SettleAtContinuation.COLLECT_ONLY)
                ResponseFailure(SendbirdException("The upload request failed due to the retry count being exceeded.", 800270), false)
            }

            else -> {
                val preferences = preferencesLazy.value.preferences
                // A random UUID is created and stored the first time, so every later upload reuses
                // the same device id.
                val deviceId = preferences.value.getString("PREFERENCE_KEY_STAT_DEVICE_ID", null)
                    ?: UUID.randomUUID().toString().apply {
                        preferences.value.edit().putString("PREFERENCE_KEY_STAT_DEVICE_ID", this).apply()
                    }

                StatUploadRequest(deviceId, stats.map { it.toJson() }).let {
                    DefaultRequestManager.send(SdkEntry.getInstance(true).requestQueue, it).get()
                }.also {
                    if (it is ResponseFailure) {
                        // A 403200 response also stops uploading by switching to COLLECT_ONLY, and
                        // every failure, including this one, raises retryCount.
                        if (it.exception.code == 403200) {
                            setState(SettleAtContinuation.COLLECT_ONLY)
                        }
                        retryCount.incrementAndGet()
                    } else {
                        retryCount.set(0)
                    }
                }
            }
        }
    }

    override fun dispatch(command: Command, completionHandler: () -> Unit) {
        when (command) {
            is ConnectCommand -> setState(SettleAtContinuation.PENDING)
            is AuthenticatedCommand -> {
                // Only API authentication carries login info to apply; the other authenticated
                // commands just trigger the flush below.
                if (command is AuthenticatedByApiCommand) {
                    onLogin(command.loginInfo)
                }
                SendbirdLog.df("onAuthenticated. state: $state")

                executor.j0 {
                    // The state is checked when the lambda runs, so a flush is skipped if the
                    // state has already left ENABLED by then.
                    if (state == SettleAtContinuation.ENABLED) {
                        collectors.keys.forEach {
                            val statConfig = getStatConfig(it)
                            collectors[it]?.let { statFlusher ->
                                sendStatsIfPossible(statConfig, statFlusher, true, null)
                            }
                        }
                    }
                }
            }
            is LoginSucceededCommand -> onLogin(command.loginInfo)
            is LogoutCommand -> setState(SettleAtContinuation.DISABLED)
        }
        // The handler runs for every command, including those this method ignores.
        completionHandler()
    }

    fun onLogin(loginInfo: LoginInfo) {
        loginInfo.settings.let {
            // The state stays DISABLED unless a stat type in the settings is a key of
            // logPublishConfig. With such a match, allowStatUpload picks ENABLED or COLLECT_ONLY.
            val inTargetCount = it.getStatTypes().intersect(ApiHelper.logPublishConfig.keys).isNotEmpty()
            setState(if (inTargetCount) if (it.allowStatUpload) SettleAtContinuation.ENABLED else SettleAtContinuation.COLLECT_ONLY else SettleAtContinuation.DISABLED)

            retryCount.set(0)
        }

        executor.j0(StatSubmitTask(18, this, loginInfo.settings))

        statConfigs.forEach {
            // Only channels that appear in the login's logPublishConfigs, looked up by the
            // channel's value, get new settings; the others keep their current ones.
            loginInfo.logPublishConfigs[it.key.value]?.let { loginlogStatConfig ->
                statConfigs[it.key]?.let { statConfig ->
                    statConfig.minStatCount = loginlogStatConfig.minStatCount
                    statConfig.minIntervalSeconds = loginlogStatConfig.minIntervalSeconds
                    statConfig.maxStatCountPerRequest = loginlogStatConfig.maxStatCountPerRequest
                    statConfig.lowerThreshold = loginlogStatConfig.lowerThreshold
                    statConfig.randomDelaySeconds = loginlogStatConfig.randomDelaySeconds
                }
            }
        }
    }

    fun append(stat: BaseStat): Future<*> {
        SendbirdLog.df("append(stat: $stat) state: $state")
        // A null from j0 is replaced by a completed future holding false, so callers always
        // receive a Future.
        return executor.j0(StatSubmitTask(16, stat, this)) ?: CompletedFuture<Boolean>(false)
    }

    fun getStatConfig(type: ChannelType): StatConfig {
        // An unknown type gets a fresh default config that is not stored in the map, so changes
        // made to it are not kept.
        return statConfigs[type] ?: StatConfig()
    }

    fun sendStatsIfPossible(statConfig: StatConfig, statFlusher: StatFlusher, forceSend: Boolean = false, delayMs: Long? = null) {
        SendbirdLog.d(">> sendStatsIfPossible() state: $state, statConfig: $statConfig, delayMs: $delayMs")

        if (state != SettleAtContinuation.ENABLED) {
            return
        }

        // The allowed types are copied before the lock is taken, so later changes to the set do
        // not reach this flush.
        val target = allowedStatTypes.toSet()
        // Locking on the flusher makes the sendability check and the isFlushing flip a single step
        // for each flusher.
        synchronized(statFlusher) {
            SendbirdLog.df(">> StatCollectorContractImpl::trySendStats(${statFlusher.statConfigType}).")

            val sendable = statFlusher.repository.shouldSendStats(statConfig, forceSend)
            SendbirdLog.df(">> StatCollectorContractImpl::trySendStats(${statFlusher.statConfigType}), isFlushing: ${statFlusher.isFlushing.get()}, isSendable: $sendable")
            // getAndSet(true) lets only one caller start a flush while the flag is set, and the
            // flag is set before scheduling.
            if (sendable && !statFlusher.isFlushing.getAndSet(true))  {
                // Without an explicit delay, a random delay up to the configured seconds is used.
                val delay = delayMs
                    ?: ((0L..statConfig.randomDelaySeconds).random() * 1000)
                // Example: with randomDelaySeconds 5 and no delayMs, the delay is a whole number
                // of seconds from 0 to 5000 ms.
                SendbirdLog.df("sendStats() sendWorker: ${statFlusher.scheduler.T()}, randomDelayMs: $delay")
                val scheduler = statFlusher.scheduler
                val task = SwitchCallable(statFlusher, target, statConfig, 12)
                try {
                    // The task is scheduled only when the flusher has a scheduler and T() returns
                    // true.
                    if (scheduler != null && scheduler.T()) {
                        scheduler.schedule(task, delay, TimeUnit.MILLISECONDS)
                    }
                } catch (e: Exception) {
                    // Scheduling failures are ignored.
                }
            }
        }
    }
}
