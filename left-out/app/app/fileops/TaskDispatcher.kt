/*
 * Maps an integer kind to one small action on a target object, so a single function type can back
 * file moves and deletes, log-message builders, start-time lookups, coroutine-context assembly and
 * simple property reads. FileMoveTask passes kind 0 and DelayedFileTask passes kind 1, and each
 * hands the dispatcher to RetryCalls.retryWithDelay. Callers must pair each kind with a target of
 * the matching type, because the target is cast inside the branch.
 */
package app.fileops

import actions.BoundAction
import adapters.ModelAdapter
import android.os.SystemClock
import binding.Binding
import builders.BuilderOps
import channels.ChannelHolder
import channels.ChannelState
import checks.DirectoryCheck
import com.google.firebase.messaging.x_2
import com.sendbird.android.shadow.com.google.gson.p_2
import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView
import components.Component
import config.ConfigOwner
import config.ConfigView
import execution.CallbackExecutors
import fileutils.FileSafety
import handlers.ContextExceptionHandler
import java.io.File
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob
import lists.ListState
import logging.LogLevel
import logging.LogTarget
import logmessages.FileMessage
import logsupport.LogCalls
import models.Model
import moves.MoveAction
import network.SecureConnection
import options.Option
import paging.PagerListener
import persistence.NdkCrashHandler
import platform.DefaultSdkVersionProvider
import presenters.Presenter
import queue.BackPressuredBlockingQueue
import scopes.ScopeConfig
import screens.Screen
import settings.Setting
import startup.AppStartInfo
import state.StateHolder
import state.StateOwner
import streams.Collector
import streams.Emitter
import streams.Publisher
import streams.StateFactory
import streams.Subscription
import streams.ValueSource
import support.StringOps
import support.TaskCallback
import sync.TaskHolder
import text.ConcatHelper
import toggles.Toggle
import values.CountHolder
import values.WildcardValue
import views.ViewOwner

/**
 * Runs one of several small tasks on [target], selected by [kind].
 */
class TaskDispatcher(private val target: Any, private val kind: Int) : () -> Any? {

    /**
     * A kind/target mismatch fails with ClassCastException at the cast. Results vary by kind, from
     * Boolean and String to Long, Unit and newly built objects.
     */
    override fun invoke(): Any? = when (kind) {
        // Moves every file of the source directory into the destination directory.
        0 -> (target as FileMoveTask).let { task ->
            with(task.fileMover) {
                // FileMoveTask only builds kind 0 after checking both directories for null, so
                // these assertions hold for that caller.
                val srcDir = task.srcDir!!
                val destDir = task.destDir!!
                if (!FileSafety.existsSafe(srcDir, internalLogger)) {
                    LogCalls.logToTarget(
                        internalLogger,
                        LogLevel.INFO,
                        LogTarget.MAINTAINER,
                        FileMessage(srcDir, 8),
                        null,
                        false,
                        56
                    )
                    // A missing source counts as success because there is nothing to move, so true
                    // is returned after an INFO log.
                    true
                } else if (!FileSafety.safeCall(srcDir, false, internalLogger, DirectoryCheck.INSTANCE)) {
                    LogCalls.logToTargets(
                        internalLogger,
                        LogLevel.ERROR,
                        listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                        FileMessage(srcDir, 9),
                        null,
                        56
                    )
                    // A source that exists but fails DirectoryCheck is reported as an error to the
                    // maintainer and telemetry targets, and nothing is moved.
                    false
                } else {
                    // An absent destination is created along with its parent directories; an
                    // existing one must pass DirectoryCheck.
                    if (!FileSafety.existsSafe(destDir, internalLogger)) {
                        if (!FileSafety.mkdirsSafe(destDir, internalLogger)) {
                            LogCalls.logToTargets(
                                internalLogger,
                                LogLevel.ERROR,
                                listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                                FileMessage(srcDir, 10),
                                null,
                                56
                            )
                            // return@with makes false the value of the whole kind-0 branch, so the
                            // file loop is skipped.
                            return@with false
                        }
                    } else if (!FileSafety.safeCall(destDir, false, internalLogger, DirectoryCheck.INSTANCE)) {
                        LogCalls.logToTargets(
                            internalLogger,
                            LogLevel.ERROR,
                            listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                            FileMessage(destDir, 11),
                            null,
                            56
                        )
                        return@with false
                    }

                    // A null listing is treated as an empty directory, so the loop is skipped and
                    // true is returned.
                    val files = FileSafety.listFilesSafe(srcDir, internalLogger) ?: emptyArray()
                    var success = true
                    // Each entry is moved to a same-named File under destDir. With three files
                    // where the second move fails, the loop breaks, the third file is never tried
                    // and the first stays moved, and the result is false.
                    for (file in files) {
                        if (!FileSafety.safeCall(
                                file,
                                false,
                                internalLogger,
                                MoveAction(File(destDir, file.name), 16)
                            )
                        ) {
                            success = false
                            break
                        }
                    }
                    success
                }
            }
        }
        1 -> (target as DelayedFileTask).let { task ->
            task.run { fileMover.delete(file) }
        }
        2 -> (target as BackPressuredBlockingQueue).let { queue ->
            ConcatHelper.concat("BackPressuredBlockingQueue reached capacity:", queue.strategy.capacity)
        }
        3 -> "Dropped scheduled item in LoggingScheduledThreadPoolExecutor queue: ${target as Runnable}"
        4 -> {
            if ((target as DefaultSdkVersionProvider).version >= 24) {
                val millisSinceStart =
                    SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime()
                // Converts process age into a start stamp on the System.nanoTime scale. For
                // example, elapsedRealtime 10,000 ms and a start of 9,200 ms give 800 ms, so the
                // result is nanoTime minus 800,000,000.
                System.nanoTime() - TimeUnit.MILLISECONDS.toNanos(millisSinceStart)
            } else {
                // Process.getStartElapsedRealtime exists only from API 24, so older versions fall
                // back to the stored start value.
                AppStartInfo.startNanos
            }
        }
        5 -> StringOps.concat(
            "Unable to clear the NDK crash report file: ",
            (target as NdkCrashHandler).ndkCrashReportFile.absolutePath
        )
        6 -> BoundAction(target as Binding, 2)
        7 -> ModelAdapter(target as Model)
        8 -> (target as CountHolder).count > 0L
        // A wildcard renders as "*" whatever value is held.
        9 -> (target as WildcardValue).let { value ->
            if (value.wildcard) "*" else value.value.toString()
        }
        10 -> (target as Component).javaClass.simpleName
        // countDown releases waiters once the latch reaches zero, and this branch yields Unit.
        11 ->
            (target as CountDownLatch).countDown()
        12 -> StateHolder((target as StateOwner).value)
        13 -> (target as Toggle).enabled
        14 -> (target as Option).selected
        15 -> (target as Screen).active
        16 -> (target as ListState).enabled
        17 -> (target as ChannelHolder).channel.requireAuth
        18 -> (target as ChannelState).active
        19 -> ConfigView((target as ConfigOwner).config.settings.value)
        20 -> Presenter((target as ViewOwner).view)
        21 -> {
            val json = (target as p_2)
            !json.a.isEmpty()
        }
        // A null session throws from !!, and any certificate that is not an X509Certificate throws
        // ClassCastException inside map.
        22 -> ((target as SecureConnection).session!!.certificates() as Iterable<Certificate?>)
            .map { it as X509Certificate }
        23 -> {
            val holder = target as TaskHolder
            // The call on the held task is made while holding holder.lock. The branch returns Unit
            // rather than that call's result.
            synchronized(holder.lock) {
                (holder.task as x_2).b(TaskCallback(holder, 19), CallbackExecutors.DEFAULT)
            }
            Unit
        }
        24 -> PagerListener((target as PagerRecyclerView).Y1)
        25 -> {
            // In CoroutineContext addition the right-hand element wins for equal keys. So a Job
            // inside scopeConfig.context replaces this SupervisorJob, and the appended
            // CoroutineName "<name>-context" overrides any name that context carries.
            val context = SupervisorJob(null) + ContextExceptionHandler(CoroutineExceptionHandler.Key)
            val scopeConfig = target as ScopeConfig
            context + scopeConfig.context +
                CoroutineName(BuilderOps.appendAll(StringBuilder(), scopeConfig.name, "-context"))
        }
        26 -> (target as Setting).enabled
        27 -> StateFactory.create((target as ValueSource).initialValue())
        // Any kind not listed, including negative values, falls through to the else branch and
        // expects an Emitter target.
        28 -> Subscription(target as Publisher)
        else -> Collector(target as Emitter)
    }

}
