/*
 * Runs one short deferred task picked by taskId, casting the captured target, argument and extra
 * to the types that task expects before acting on them. No branch reads or writes anything on this
 * object beyond those four constructor values, so whatever state a task changes lives in the
 * objects it was given, such as a crash handler's report flags, a sync manager's active-sync maps
 * or a worker processor's runner table. The creator must pair each taskId with values of matching
 * types, since a mismatched value, or a null where a non-null type is cast, fails when run is
 * called. Any taskId outside 0 to 28 falls through to the final branch, which treats the values as
 * a socket broadcast.
 */
package app.dispatch

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.os.Bundle
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.camera.core.impl.h_2
import androidx.fragment.app.e_2
import androidx.fragment.app.j_2
import androidx.fragment.app.p1_2
import androidx.fragment.app.z1_2
import com.amplifyframework.hub.AWSHubPlugin
import com.amplifyframework.hub.HubChannel
import com.amplifyframework.hub.HubEvent
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFd1fSDK
import com.appsflyer.internal.AFi1kSDK
import com.appsflyer.internal.AFi1pSDK
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.i_2
import com.google.firebase.perf.session.SessionManager
import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher
import com.revenuecat.purchases.interfaces.Callback
import com.sendbird.android.exception.SendbirdException
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import actions.DeferredAction
import app.callbacks.ChannelSyncManager
import app.chatmodel.GroupChannelListQueryOrder
import connection.state.ConnectionState
import app.sync.ChannelChangeLogsSync
import app.sync.ChannelSync
import billing.BillingConnection
import camera.SessionCallbackCompat
import camera.SessionStateCallbackWrapper
import command.Command
import completion.LatchAction
import config.ConfigSnapshot
import connection.state.ConnectionStateMachine
import consent.ConsentState
import crashreport.CrashReporter
import database.QueryExecutor
import feature.RegisteredFeature
import futures.ResultFuture
import handlers.ConnectHandler
import internallog.InternalLogs
import json.JsonFieldReader
import logging.LogLevel
import logging.LogTarget
import login.LoginRequest
import login.NativeLoginHandler
import login.WebLoginHandler
import messages.CrashLogMessages
import metadata.KeysMap
import ndk.CrashReportHandler
import ndk.ReportTarget
import perf.MetricTransport
import perfmetrics.AppProcessState
import perfmetrics.GaugeData
import perfmetrics.MetricRecord
import perfmetrics.NetworkRequestData
import perfmetrics.TraceData
import perfsession.SessionSnapshot
import sdkcore.SdkCore
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import storage.ConsentAwareStore
import subscribers.CommandSubscriber
import support.EmojiConfigFactory
import support.ToastUtils
import v4.EmojiLoader
import v4.FontMetadataLoader
import v4.MetadataLoadCallback
import values.Triplet
import websocket.SocketMessageTask
import websocket.WebSocketClient
import work.ExecutionListener
import work.TaskProcessor
import work.WorkerRunner
import workutil.WorkSpecUtils
import worklog.WorkLogger

/**
 * Runs one of several deferred tasks, selected by [taskId], on the three captured values.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?,
    @JvmField val taskId: Int
) : Runnable {

    /**
     * Selects the branch by taskId on every call. The instance keeps nothing between calls, so
     * running it twice repeats the work on the same objects.
     */
    override fun run() {
        when (taskId) {
            // Registers the capture callback with its executor in two parallel structures: the set
            // says which callbacks exist, and the map says where each one runs. Adding a callback
            // that is already present leaves the set unchanged, while the map put swaps in the
            // newest executor.
            0 -> {
                val cameraControl = target as CameraControl
                val executor = argument as Executor?
                val callback = extra as h_2?
                val callbackSet = cameraControl.captureCallbackSet
                (callbackSet.callbacks as MutableSet<Any?>).add(callback)
                (callbackSet.callbackExecutors as MutableMap<Any?, Any?>).put(callback, executor)
            }
            // Forwards the prepared-surface event to the wrapped callback through the compat
            // helper, passing session and surface on even when they are null.
            1 -> {
                val callbackWrapper = target as SessionStateCallbackWrapper
                val session = argument as CameraCaptureSession?
                val surface = extra as Surface?
                SessionCallbackCompat.onSurfacePrepared(callbackWrapper.wrappedCallback, session, surface)
            }
            // Loads emoji font metadata on the given pool. On a device with no font provider,
            // createDefault returns null, and that is turned into a RuntimeException so it takes
            // the same failure path as a load error.
            2 -> {
                val emojiLoader = target as EmojiLoader
                val loaderCallback = argument as ToastUtils
                val executor = extra as ThreadPoolExecutor
                try {
                    val config = EmojiConfigFactory.createDefault(emojiLoader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.metadataLoader as FontMetadataLoader
                    // The executor is assigned while holding the loader's lock, so code that reads
                    // it under the same lock sees the new pool.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    // The callback passed to load carries both the caller's callback and the pool.
                    config.metadataLoader.load(MetadataLoadCallback(loaderCallback, executor))
                } catch (e: Throwable) {
                    // Any throwable raised above, including the missing provider, is reported
                    // through onFailed before the pool is shut down.
                    loaderCallback.onFailed(e)
                    executor.shutdown()
                }
            }
            // Acts only while the operation is still waiting in the list. It is removed first and
            // then handed to the static call, so a second run with the same operation does
            // nothing. extra is only type-checked.
            3 -> {
                val awaitingContainerChanges = target as MutableList<Any?>
                val operation = argument as z1_2
                extra as j_2
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation)
                    j_2.a(operation)
                }
            }
            // target is only type-checked; the view and the epicenter rectangle go straight to a
            // static call.
            4 -> {
                target as p1_2
                val view = argument as View?
                val epicenterRect = extra as Rect
                p1_2.g(view, epicenterRect)
            }
            // Ends the view's transition through controller.a before calling animationInfo.a().
            5 -> {
                val controller = target as j_2
                val view = argument as View?
                val animationInfo = extra as e_2
                controller.a.endViewTransition(view)
                animationInfo.a()
            }
            6 -> {
                target as QueryExecutor
                argument as String
                extra as List<*>
                throw NullPointerException()
            }
            // Reports the end of one worker run. needsReschedule starts true, so an interrupted
            // wait or a failed future still asks for the work to run again; only a completed
            // future decides the flag.
            7 -> {
                val processor = target as TaskProcessor
                val future: Future<*> = argument as ResultFuture<*>
                val workerRunner = extra as WorkerRunner
                var needsReschedule = true
                try {
                    // get blocks this thread until the worker's future finishes.
                    needsReschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                    // keep the default and reschedule
                } catch (e: ExecutionException) {
                    // keep the default and reschedule
                }
                // Map removal, the log line and the listener calls all happen under the
                // processor's lock, so they stay ordered against other changes made under that
                // lock.
                synchronized(processor.lock) {
                    val id = WorkSpecUtils.toGenerationalId(workerRunner.workSpec)
                    val workSpecId = id.workSpecId
                    // The runner is removed only if it is still the one stored for this id. If
                    // another runner has since been stored under the same workSpecId, that one
                    // stays.
                    if (processor.getWorkerRunner(workSpecId) === workerRunner) {
                        processor.removeWorkerRunner(workSpecId)
                    }
                    WorkLogger.get().debug(
                        TaskProcessor.TAG,
                        TaskProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + needsReschedule
                    )
                    // Every listener gets the generational id and the flag. For example, a future
                    // that failed with ExecutionException reaches the listeners as reschedule =
                    // true.
                    for (listener in processor.executionListeners as ArrayList<ExecutionListener>) {
                        listener.onExecuted(id, needsReschedule)
                    }
                }
            }
            // Tasks 8 to 11 pass the three values unchanged to a static method on the target's
            // class, with the receiver as the first argument.
            8 -> AWSHubPlugin.b(target as AWSHubPlugin?, argument as HubChannel?, extra as HubEvent?)
            9 -> AFb1vSDK.a(target as AFb1vSDK?, argument as Context?, extra as Intent?)
            10 -> AFd1fSDK.b(target as AFd1fSDK?, argument as Throwable?, extra as String?)
            11 -> AFi1kSDK.b(target as AFi1kSDK?, argument as AFi1pSDK?, extra as Runnable?)
            12 -> {
                val previousConsent = target as ConsentState
                val newConsent = argument as ConsentState
                extra as ConsentAwareStore
                if (previousConsent == ConsentState.PENDING) {
                    when (newConsent) {
                        ConsentState.GRANTED -> throw NullPointerException()
                        ConsentState.NOT_GRANTED -> throw NullPointerException()
                        else -> {}
                    }
                }
            }
            13 -> {
                // Forward the last native crash to the given target; clear it once both targets have it.
                val crashHandler = target as CrashReportHandler
                val sdkCore = argument as SdkCore
                val reportTarget = extra as ReportTarget
                // With no stored crash nothing is sent, but the reported flag for this target is
                // still set further down.
                val crash = crashHandler.lastCrash
                if (crash != null) {
                    val lastViewEvent = crashHandler.lastViewEvent
                    val lastUserInfo = crashHandler.lastUserInfo
                    val lastNetworkInfo = crashHandler.lastNetworkInfo
                    val signalName = crash.signalName
                    // Locale.US keeps the message format independent of the device locale. For
                    // example, a signal name SIGSEGV gives "NDK crash detected with signal:
                    // SIGSEGV".
                    val message = String.format(Locale.US, "NDK crash detected with signal: %s", signalName)
                    val sourceType = crashHandler.sourceType
                    val timestamp = crash.timestamp
                    val stacktrace = crash.stacktrace
                    when (reportTarget) {
                        // The RUM target sends only when a view event was captured; without one,
                        // this branch does nothing and logs nothing.
                        ReportTarget.RUM -> if (lastViewEvent != null) {
                            // Features are looked up by name. A missing "rum" feature leads to the
                            // user-facing info log instead of an event.
                            val rumFeature = sdkCore.getFeature("rum")
                            if (rumFeature != null) {
                                (rumFeature as RegisteredFeature).sendEvent(
                                    mapOf(
                                        "type" to "ndk_crash",
                                        "sourceType" to sourceType,
                                        "timestamp" to timestamp,
                                        "timeSinceAppStartMs" to crash.timeSinceAppStartMs,
                                        "signalName" to signalName,
                                        "stacktrace" to stacktrace,
                                        "message" to message,
                                        "lastViewEvent" to lastViewEvent
                                    )
                                )
                            } else {
                                InternalLogs.log(
                                    crashHandler.internalLogger, LogLevel.INFO, LogTarget.USER,
                                    CrashLogMessages.RUM_FEATURE_MISSING, null, false, 56
                                )
                            }
                        }
                        // Whenever a crash is stored, the LOGS target either sends an event or
                        // logs that the feature is missing. View ids are attached only when they
                        // can be read from the last view event.
                        ReportTarget.LOGS -> {
                            val attributes: Map<String, Any?>
                            if (lastViewEvent != null) {
                                // Reading the three ids may throw. Any Exception is logged for
                                // maintainers and replaced by three nulls, so a parsing problem
                                // only drops the ids.
                                val viewIds = try {
                                    val reader = JsonFieldReader(lastViewEvent, 18)
                                    val applicationId = reader.invoke("application") as String?
                                    val sessionId = reader.invoke("session") as String?
                                    val viewId = reader.invoke("view") as String?
                                    Triplet(applicationId, sessionId, viewId)
                                } catch (e: Exception) {
                                    InternalLogs.log(
                                        crashHandler.internalLogger, LogLevel.WARN, LogTarget.MAINTAINER,
                                        CrashLogMessages.VIEW_EVENT_PARSE_FAILED, e, false, 48
                                    )
                                    Triplet(null, null, null)
                                }
                                val applicationId = viewIds.first as String?
                                val sessionId = viewIds.second as String?
                                val viewId = viewIds.third as String?
                                attributes = if (applicationId != null && sessionId != null && viewId != null) {
                                    // When all three ids are present, the session, application and
                                    // view ids are added next to the stack and source type.
                                    mapOf(
                                        "session_id" to sessionId,
                                        "application_id" to applicationId,
                                        "view.id" to viewId,
                                        "error.stack" to stacktrace,
                                        "error.source_type" to sourceType
                                    )
                                } else {
                                    // If any id is null, for example a missing session, only the
                                    // stack and source type remain: the same two-entry map used
                                    // when there is no view event.
                                    mapOf("error.stack" to stacktrace, "error.source_type" to sourceType)
                                }
                            } else {
                                attributes = mapOf("error.stack" to stacktrace, "error.source_type" to sourceType)
                            }
                            // Network and user info go into the event as stored, and either may be
                            // null.
                            val logsFeature = sdkCore.getFeature("logs")
                            if (logsFeature != null) {
                                (logsFeature as RegisteredFeature).sendEvent(
                                    mapOf(
                                        "loggerName" to "ndk_crash",
                                        "type" to "ndk_crash",
                                        "message" to message,
                                        "attributes" to attributes,
                                        "timestamp" to timestamp,
                                        "networkInfo" to lastNetworkInfo,
                                        "userInfo" to lastUserInfo
                                    )
                                )
                            } else {
                                InternalLogs.log(
                                    crashHandler.internalLogger, LogLevel.INFO, LogTarget.USER,
                                    CrashLogMessages.LOGS_FEATURE_MISSING, null, false, 56
                                )
                            }
                        }
                        else -> {}
                    }
                }
                // The flag is set even when nothing was sent (no crash, a missing feature or, for
                // RUM, no view event), so each target counts as handled after one run.
                when (reportTarget) {
                    ReportTarget.RUM -> crashHandler.rumReported = true
                    ReportTarget.LOGS -> crashHandler.logsReported = true
                    else -> {}
                }
                // Stored data is cleared only after both targets have run. A RUM run alone sets
                // rumReported and keeps everything for the later LOGS run, which then clears all
                // four fields. The flags themselves stay set here.
                if (crashHandler.rumReported && crashHandler.logsReported) {
                    crashHandler.lastViewEvent = null
                    crashHandler.lastNetworkInfo = null
                    crashHandler.lastUserInfo = null
                    crashHandler.lastCrash = null
                }
            }
            // Web login: a FacebookException from the code exchange skips the success call and
            // completes the request with a null bundle and the error.
            14 -> {
                val handler = target as WebLoginHandler
                val request = argument as LoginRequest
                val values = extra as Bundle
                try {
                    handler.processCodeExchange(values, request)
                    handler.onComplete(request, values, null)
                } catch (e: FacebookException) {
                    handler.onComplete(request, null, e)
                }
            }
            // Native login: the exchange runs before the success response is processed, and either
            // step may end in a handled error.
            15 -> {
                val handler = target as NativeLoginHandler
                val request = argument as LoginRequest
                val extras = extra as Bundle
                try {
                    handler.processCodeExchange(extras, request)
                    handler.processSuccessResponse(extras, request)
                } catch (e: FacebookServiceException) {
                    // The service exception's request error supplies the type, message and code,
                    // with the code passed as text. This catch sits before the general
                    // FacebookException one so these details are kept.
                    val requestError = e.b
                    handler.handleResultError(
                        request,
                        requestError.errorType,
                        requestError.errorMessage(),
                        requestError.errorCode.toString()
                    )
                } catch (e: FacebookException) {
                    // Other Facebook errors pass only their message, with no type or code.
                    handler.handleResultError(request, null, e.message, null)
                }
            }
            // Sets a custom crash-report key. An IllegalArgumentException from setKey is rethrown
            // in debuggable apps and otherwise logged and dropped.
            16 -> {
                val reporter = target as CrashReporter
                val key = argument as String?
                val value = extra as String?
                val controller = reporter.controller
                try {
                    (controller.userMetadata.customKeys as KeysMap).setKey(key, value)
                } catch (e: IllegalArgumentException) {
                    val context = controller.context
                    // The FLAG_DEBUGGABLE bit of the application flags decides. A null context
                    // counts as not debuggable, so the error is only logged.
                    if (context != null && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        throw e
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
                }
            }
            // The finally completes the task with a null result even when handleIntent throws, so
            // the task is finished while the exception still leaves run.
            17 -> {
                val service = target as i_2
                val intent = argument as Intent?
                val taskSource = extra as TaskCompletionSource<Void?>
                try {
                    service.handleIntent(intent)
                } finally {
                    taskSource.setResult(null)
                }
            }
            18 -> SessionManager.b(target as SessionManager?, argument as Context?, extra as SessionSnapshot?)
            // Tasks 19 to 21 differ only in which field of a fresh MetricRecord builder is set:
            // trace, network request or gauge. The builder, not a built record, is enqueued
            // together with the app state.
            19 -> {
                val transport = target as MetricTransport
                val trace = argument as TraceData?
                val appState = extra as AppProcessState?
                val builder = MetricRecord.newBuilder()
                builder.setTrace(trace)
                transport.enqueue(builder, appState)
            }
            20 -> {
                val transport = target as MetricTransport
                val networkRequest = argument as NetworkRequestData?
                val appState = extra as AppProcessState?
                val builder = MetricRecord.newBuilder()
                builder.setNetworkRequest(networkRequest)
                transport.enqueue(builder, appState)
            }
            21 -> {
                val transport = target as MetricTransport
                val gauge = argument as GaugeData?
                val appState = extra as AppProcessState?
                val builder = MetricRecord.newBuilder()
                builder.setGauge(gauge)
                transport.enqueue(builder, appState)
            }
            // Hands the key and snapshot to the listener on whatever thread runs this task.
            22 -> {
                val listener = target as BiConsumer<String?, ConfigSnapshot?>
                val key = argument as String?
                val config = extra as ConfigSnapshot?
                listener.accept(key, config)
            }
            // Tasks 23 and 24 also delegate to static helpers, passing the captured values as
            // arguments.
            23 -> `PurchasesOrchestrator$Companion$canMakePayments$2$1`.a(
                target as BillingConnection,
                argument as AtomicBoolean,
                extra as Callback<Boolean>
            )
            24 -> GoogleDeviceIdentifiersFetcher.a(
                target as GoogleDeviceIdentifiersFetcher,
                argument as Application,
                extra as (Any?) -> Unit
            )
            // Runs a full channel sync for one order. markSynced runs only if the sync returned
            // normally. A SendbirdException is logged at debug level, and any other exception
            // leaves run after the finally block.
            25 -> {
                val channelSync = target as ChannelSync
                val manager = argument as ChannelSyncManager
                val order = extra as GroupChannelListQueryOrder
                try {
                    channelSync.run(DeferredAction(manager, order, channelSync, 10))
                    manager.markSynced(order)
                    SendbirdLog.debug(LogCategory.CHANNEL_SYNC, "channelSync done: $order")
                } catch (e: SendbirdException) {
                    SendbirdLog.debug(
                        LogCategory.CHANNEL_SYNC,
                        "channelSync interrupted: " + order + ", e: " + Log.getStackTraceString(e)
                    )
                } finally {
                    // Cleanup runs on every exit: the sync's query is released and the order
                    // leaves the active-sync map, whether the sync finished, was interrupted or
                    // threw.
                    manager.releaseQuery(channelSync.query)
                    manager.activeChannelSyncs.remove(order)
                }
            }
            // Unlike task 25, here argument is the order and extra is the manager. Afterward only
            // the active change-log map is cleared; no query is released and nothing is marked
            // synced.
            26 -> {
                val changeLogsSync = target as ChannelChangeLogsSync
                val order = argument as GroupChannelListQueryOrder
                val manager = extra as ChannelSyncManager
                try {
                    changeLogsSync.run(BoundPairCallback(20, manager, order))
                    SendbirdLog.debug(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync done: $order")
                } catch (e: SendbirdException) {
                    // Interruptions of change-log syncs are logged at warn level with the
                    // exception's text rather than a full stack trace.
                    SendbirdLog.warn(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync interrupted: $order, e: $e")
                } finally {
                    manager.activeChangeLogsSyncs.remove(order)
                }
            }
            // Delivers the command to the subscriber held as the entry's key; the entry's value is
            // unused. The latch is passed on inside a LatchAction rather than counted down here.
            27 -> {
                val entry = target as Map.Entry<*, *>
                val command = argument as Command
                val lock = extra as CountDownLatch
                (entry.key as CommandSubscriber).onCommand(command, LatchAction(lock, 11))
            }
            28 -> {
                val stateMachine = target as ConnectionStateMachine
                val connectId = argument as String
                val handler = extra as ConnectHandler?
                val state = stateMachine.currentState.get() as ConnectionState
                SendbirdLog.info("[$connectId] CSM.connect() called. currentState=$state")
                state.connect(stateMachine, handler)
            }
            else -> {
                // Every other taskId, negative ones included, lands here and broadcasts the
                // payload for the given socket id as a new SocketMessageTask.
                val client = target as WebSocketClient
                val webSocketId = argument as String
                val payload = extra as String
                client.broadcaster.broadcast(SocketMessageTask(0, webSocketId, payload))
            }
        }
    }
}
