/*
 * Executes one of many unrelated small actions chosen by the integer kind, casting target and
 * argument to whatever types that branch expects, so a kind paired with the wrong objects fails
 * with ClassCastException. The branches cover finishing a scheduled job, publishing deferred
 * providers, running work on a prioritized thread or into a future, recording crash-report data,
 * forcing a transport upload, performance-monitoring setup, captcha callbacks, billing and
 * dispatcher helpers, SDK extension and version stores, connection-state events and database lock
 * timeouts. No state is kept between runs, and every branch returns after its single action.
 */
package app.jobs

import android.app.job.JobParameters
import android.content.Context
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.util.Log

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.p_2
import com.google.firebase.perf.metrics.AppStartTrace
import com.hcaptcha.sdk.HCaptchaException
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.common.Dispatcher
import com.revenuecat.purchases.google.BillingWrapper
import com.sendbird.android.exception.SendbirdException

import el.HttpMetricContext
import el.PendingMetric

import fl.ProcessState
import fl.StartupTrace
import fl.StartupTraceBuilder

import app.command.LoginCommand

import app.helpers.LogUtils

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

import jm.CaptchaError
import jm.CaptchaResultHandler
import jm.CaptchaWebClient

import app.connection.ConnectionContext

import sendbird.log.SendbirdLog

import connection.state.ConnectionState

import lk.ValueProvider

import app.chat.main.UserAgentProduct

import mj.DeferredProvider
import mj.ProviderSet

import nj.PriorityThreadFactory
import nj.TaskFuture

import websocket.WebSocketClient

import app.birthday.IndexedCallback

import command.Command

import useragent.Extension

import sj.CrashController
import sj.CrashReporter

import app.sdk.SdkEntry

import uc.BillingTask

import app.rollout.SessionStore

import vg.SendPriority

import vk.PerfPreferences

import app.sdk.util.DbConnection
import app.sdk.util.ExpiredRequest
import app.sdk.util.PendingRequests

import xj.MessageSender

import yg.RuntimeHolder
import yg.TransportHandle

import yh.FutureHolder

import yj.ReportQueue

import app.sdk.ExtensionStore

/**
 * Runs one of several small tasks, selected by [kind], on [target] with [argument].
 */
class DispatchRunnable(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Codes 3 and 11, and any other value not listed, fall through to the final branch, which
        // treats target as a PendingRequests registry.
        when (kind) {
// Reports the job as done with wantsReschedule set to false, so the scheduler does not retry it.
0 -> {
                (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
                return
            }
1 -> {
                val provider = target as DeferredProvider<Any?>
                val delegate = argument as ValueProvider<Any?>
                // The delegate may be set only once; a second call throws before the handler is
                // touched.
                if (provider.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Clearing the handler and storing the delegate happen under the provider's lock
                // so both change together; the handler is then called outside the lock, and if
                // none was registered the !! throws NullPointerException with the delegate already
                // stored.
                val handler = synchronized(provider) {
                    val current = provider.handler
                    provider.handler = null
                    provider.delegate = delegate
                    current
                }
                handler!!.onProvided(delegate)
                return
            }
2 -> {
                val providerSet = target as ProviderSet<Any?>
                val provider = argument as ValueProvider<Any?>
                synchronized(providerSet) {
                    // A null values list means the set has not been resolved yet, so the provider
                    // is queued; once resolved, provider.get() is called right away, still under
                    // the lock, and its value is appended.
                    if (providerSet.values == null) {
                        providerSet.pendingProviders.add(provider)
                    } else {
                        providerSet.values!!.add(provider.get())
                    }
                }
                return
            }
4 -> {
                val threadFactory = target as PriorityThreadFactory
                val runnable = argument as Runnable
                // Priority and StrictMode policy are applied to the current thread before the
                // wrapped runnable starts, so it runs under the factory's settings; a null policy
                // leaves the thread's existing policy in place.
                Process.setThreadPriority(threadFactory.priority)
                val threadPolicy = threadFactory.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
                return
            }
5 -> {
                val callable = target as Callable<*>
                val holder = argument as FutureHolder
                // Any Exception from call() completes the future exceptionally instead of
                // propagating; Errors are not caught here.
                try {
                    val result = callable.call()
                    (holder.future as TaskFuture).set(result)
                } catch (exception: Exception) {
                    (holder.future as TaskFuture).setException(exception)
                }
                return
            }
6 -> {
                (target as CrashController).setFlag(argument as String, false)
                return
            }
7 -> {
                val reporter = target as CrashReporter
                val throwable = argument as Throwable
                val controller = reporter.controller
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val handlerState = controller.exceptionHandlerState
                // Non-fatal events are skipped while a crash is being handled.
                if (!(handlerState != null && handlerState.isHandling.get())) {
                    // Integer division truncates to whole seconds, for example 5999 ms gives 5.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = controller.currentSessionId()
                    // Without an open session the event is dropped after a warning.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics",
                                "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        val sender = controller.messageSender
                        val message = "Persisting non-fatal event for session $sessionId"
                        // The message is always built but only logged when verbose logging is
                        // enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        sender.writeEvent(throwable, thread, sessionId, "error", timestampSeconds, false)
                    }
                }
                return
            }
8 -> {
                (target as CrashReporter).controller.metadata.update(argument as String)
                return
            }
9 -> {
                val sender = target as MessageSender
                val entries = argument as List<*>
                (sender.store as SessionStore).persistEntries(sender.key as String, entries)
                return
            }
10 -> {
                val queue = target as ReportQueue
                val latch = argument as CountDownLatch
                // Any exception from the upload attempt is swallowed so that the latch below is
                // still counted down; otherwise a thread waiting on it would stay blocked.
                try {
                    val transport = queue.transport
                    val priority = SendPriority.HIGHEST
                    // Only a TransportHandle is uploaded at HIGHEST priority; any other transport
                    // logs a warning when WARN is enabled for the tag and sends nothing.
                    if (transport is TransportHandle) {
                        val context = transport.context.withPriority(priority)
                        RuntimeHolder.getInstance().uploader.upload(context, 1)
                    } else {
                        val tag = LogUtils.createTag("ForcedSender")
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (exception: Exception) {
                }
                latch.countDown()
                return
            }
12 -> {
                val request = target as p_2
                val completionSource = argument as TaskCompletionSource<Any?>
                try {
                    // The task completes with either the request's result or the exception it
                    // threw.
                    completionSource.setResult(request.a())
                } catch (exception: Exception) {
                    completionSource.setException(exception)
                }
                return
            }
15 -> {
                val metricContext = target as HttpMetricContext
                val pending = argument as PendingMetric
                metricContext.dispatch(pending.metricBuilder, pending.processState)
                return
            }
13 -> {
                val preferences = target as PerfPreferences
                val context = argument as Context?
                if (preferences.sharedPreferences == null && context != null) {
                    preferences.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
                return
            }
14 -> {
                val appStartTrace = target as AppStartTrace
                val builder = argument as StartupTraceBuilder
                val trace = builder.build() as StartupTrace
                appStartTrace.b.c(trace, ProcessState.FOREGROUND_BACKGROUND)
                return
            }
16 -> {
                val handler = target as CaptchaResultHandler
                val error = argument as CaptchaError
                // The captcha error is wrapped in an HCaptchaException with no message before
                // reaching the failure callback.
                handler.callback.onFailure(HCaptchaException(error, null))
                return
            }
17 -> {
                (target as CaptchaResultHandler).callback.onSuccess(argument as String)
                return
            }
18 -> {
                val webClient = target as CaptchaWebClient
                val uri = argument as Uri
                val webViewHolder = webClient.webViewHolder
                // Both JavaScript interfaces are removed before the failure is reported, so the
                // loaded page can no longer call into the app.
                webViewHolder.webView.removeJavascriptInterface("JSInterface")
                webViewHolder.webView.removeJavascriptInterface("JSDI")
                val exception = HCaptchaException(CaptchaError.INSECURE_HTTP_REQUEST_ERROR,
                        "Insecure resource $uri requested")
                webClient.errorListener.onFailure(exception)
                return
            }
19 -> {
                Dispatcher.b(target as Runnable, argument as Dispatcher)
                return
            }
20 -> {
                BillingWrapper.f((target as BillingTask), (argument as BillingWrapper))
                return
            }
21 -> {
                BillingWrapper.d((target as (PurchasesError) -> Unit), (argument as PurchasesError))
                return
            }
22 -> {
                val extensions = target as List<Extension>
                val values = argument as Map<String, String>?
                val store = SdkEntry.getContext(true).dependencies.extensionStore.value as ExtensionStore
                store.extensions.putAll(extensions.map { Pair(it.key, it) })
                store.extraValues.putAll(values ?: emptyMap())
                return
            }
23 -> {
                val productType = target as UserAgentProduct
                val version = argument as String
                (SdkEntry.getContext(true).dependencies.versions.value as MutableMap<UserAgentProduct, String>)
                        .put(productType, version)
                return
            }
24 -> {
                val context = target as ConnectionContext
                val command = argument as Command
                (context.state.get() as ConnectionState).onLoggedIn(context, command as LoginCommand)
                return
            }
25 -> {
                val context = target as ConnectionContext
                val exception = argument as SendbirdException
                (context.state.get() as ConnectionState).onError(context, exception)
                return
            }
26 -> {
                val webSocketClient = target as WebSocketClient
                val webSocketId = argument as String
                webSocketClient.broadcaster.broadcast(IndexedCallback(webSocketId, 10))
                return
            }
27 -> {
                val dbConnection = target as DbConnection
                val atomicBoolean = argument as AtomicBoolean
                SendbirdLog.debug("++ TimeoutLock::Timeout( count=" + dbConnection.latch.count + ")")
                dbConnection.isLocked.set(false)
                // The count is read before countDown, and compareAndSet(false, ...) changes the
                // flag only while it is false, so once true it stays true. With count 1 the flag
                // becomes true and the latch drops to 0; with count 0 the flag is left as is.
                with(dbConnection.latch) {
                    atomicBoolean.compareAndSet(false, count > 0)
                    countDown()
                }
                return
            }
else -> {
                val registry = target as PendingRequests
                val key = argument
                // Under the registry lock, a key is removed only when its entry is an
                // ExpiredRequest; other entries and absent keys are left untouched.
                synchronized(registry.lock) {
                    val state = registry.requests[key]
                    if (state is ExpiredRequest) {
                        registry.requests.remove(key)
                    }
                }
                return
            }
        }
    }

}
