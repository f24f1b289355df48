/*
 * Runs one of several unrelated deferred callbacks, picked by the action code given at
 * construction, with the four untyped arguments cast to whatever that branch needs. The casts
 * happen only inside run(), so arguments of the wrong type for an action fail with a
 * ClassCastException when the task executes, not when it is built. The branches release a camera
 * capture key, forward camera2 capture progress, completion or failure to a held callback, cancel
 * and reschedule worker steps, run an app-event prediction for a clicked view, hand a transport
 * event to its backend, write message metadata and data to a store, and run a thread command
 * before releasing a latch.
 */
package app.dispatch

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import androidx.work.impl.WorkDatabase
import app.bridge.BridgeHelper
import app.compose.util.WorkRequestHolder
import app.notification.AppState
import app.support.factory.AppInfoUtil
import app.tasks.WorkerDispatcher
import app.tasks.WorkerStep
import app.util4.AppHelpers
import app.util4.WorkSpec
import app.util.ModelTask
import app.util.PredictionModel
import cameracapture.CaptureCallbackHolder
import com.sendbird.android.exception.SendbirdException
import eventdao.EventDao
import eventtracking.PredictionFeatures
import eventtracking.PredictionRecorder
import eventtracking.ViewClickTracker
import futures.JobBatch
import java.util.Locale
import java.util.concurrent.CountDownLatch
import messagesender.MessageSender
import messagestore.MessageStore
import org.json.JSONObject
import scheduling.EventTask
import sendbird.crash.CrashShield
import threadcommand.ThreadCommandHandler
import transport.TransportLogger
import transportcallback.ResultCallback
import transportevent.EventContext
import transportevent.EventPayload
import transportfactory.TransportFactory

/**
 * Any action value outside 0 to 7 falls to the final branch, so an unknown code is treated as a
 * thread-command call and casts its arguments that way.
 */
class CallbackTask(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val session = arg1 as CameraSession
                val key = arg2 as CaptureKey
                val guard = arg3 as androidx.camera.core.impl.e0_2
                val closeAction = arg4 as Runnable
                // The key leaves pendingKeys before release(key) is called; closeAction is then
                // registered on a JobBatch built from the release future and guard.d(), and
                // AppHelpers.getInstance() is passed to both calls.
                session.pendingKeys.remove(key)
                val future = session.release(key)
                guard.a()
                JobBatch(ArrayList(listOf(future, guard.d())), false, AppHelpers.getInstance()).addListener(closeAction, AppHelpers.getInstance())
            }
            // Actions 1 to 3 pass straight through to the camera2 CaptureCallback method of the
            // same name, in the order session, request, then the result or failure from arg4.
            1 -> {
                val holder = arg1 as CaptureCallbackHolder
                holder.callback.onCaptureProgressed(arg2 as CameraCaptureSession, arg3 as CaptureRequest, arg4 as CaptureResult)
            }
            2 -> {
                val holder = arg1 as CaptureCallbackHolder
                holder.callback.onCaptureCompleted(arg2 as CameraCaptureSession, arg3 as CaptureRequest, arg4 as TotalCaptureResult)
            }
            3 -> {
                val holder = arg1 as CaptureCallbackHolder
                holder.callback.onCaptureFailed(arg2 as CameraCaptureSession, arg3 as CaptureRequest, arg4 as CaptureFailure)
            }
            4 -> {
                val steps = arg1 as List<WorkerStep>
                val holder = arg2 as WorkRequestHolder
                val workSpec = arg3 as WorkSpec
                val database = arg4 as WorkDatabase
                // Every step cancels the holder's id before WorkerDispatcher.schedule gets the
                // same list, so all cancellations run on this thread before scheduling starts; an
                // empty list cancels nothing but is still scheduled.
                val it = steps.iterator()
                while (it.hasNext()) {
                    val step = it.next()
                    step.cancel(holder.id)
                }
                WorkerDispatcher.schedule(workSpec, database, steps)
            }
            5 -> {
                val viewData = arg1 as JSONObject
                val buttonText = arg2 as String
                val tracker = arg3 as ViewClickTracker
                val pathID = arg4 as String
                // When CrashShield has marked ViewClickTracker as crashed, this branch does
                // nothing.
                if (CrashShield.isCrashed(ViewClickTracker::class.java)) return
                try {
                    try {
                        // The event name is the app name from AppInfoUtil, lowercased with the
                        // default locale, and it feeds both the feature extraction and the label
                        // text.
                        val eventName = AppInfoUtil.appName(AppState.getContext()).lowercase(Locale.getDefault())
                        val featureVector = PredictionFeatures.extractFeatures(eventName, viewData)
                        val label = PredictionFeatures.buildText(buttonText, tracker.screenName, eventName)
                        // A null feature vector or a null model result ends the branch silently;
                        // only the first element of a non-null result is used.
                        if (featureVector != null) {
                            val modelInput = arrayOf(featureVector)
                            val labelInput = arrayOf(label)
                            val result = PredictionModel.predict(ModelTask.MTML_APP_EVENT_PREDICTION, modelInput, labelInput)
                            if (result != null) {
                                val prediction = result[0]
                                PredictionRecorder.record(pathID, prediction)
                                // Every prediction is recorded against pathID, but only one other
                                // than "other" is sent on through BridgeHelper with the button
                                // text and features.
                                if (prediction != "other") {
                                    BridgeHelper.sendPrediction(prediction, buttonText, featureVector)
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                        // Prediction failures are ignored
                    }
                } catch (crash: Throwable) {
                    // The inner catch swallows every Exception, so only Throwables that are not
                    // Exceptions, such as Errors, reach this crash report.
                    CrashShield.reportCrash(ViewClickTracker::class.java, crash)
                }
            }
            6 -> {
                val logger = arg1 as TransportLogger
                val context = arg2 as EventContext
                val callback = arg3 as ResultCallback
                val event = arg4 as EventPayload
                val log = TransportLogger.logger
                try {
                    val backend = logger.backendRegistry.get(context.backendName)
                    // A missing backend is logged and handed to the callback as an
                    // IllegalArgumentException instead of being thrown.
                    if (backend == null) {
                        val message = String.format("Transport backend '%s' is not registered", context.backendName)
                        log.warning(message)
                        callback.onResult(IllegalArgumentException(message))
                    } else {
                        val decorated = (backend as TransportFactory).decorate(event)
                        val eventStore = logger.eventStore
                        // The decorated event is stored inside the event store's critical section
                        // through an EventTask with code 2, and the callback receives null as
                        // success only after runCriticalSection returns.
                        val task = EventTask(logger, context, decorated, 2)
                        (eventStore as EventDao).runCriticalSection(task)
                        callback.onResult(null)
                    }
                } catch (state: Exception) {
                    // Any exception from the lookup, the decoration or the storage is logged and
                    // passed to the callback.
                    log.warning("Error scheduling event " + state.message)
                    callback.onResult(state)
                }
            }
            7 -> {
                val sender = arg1 as MessageSender
                val channelKey = arg2 as String
                val updatedData = arg3 as Map<*, *>
                val deletedData = arg4 as List<*>
                // Metadata, updated entries and deleted keys are written to the store in that
                // order, each only when present, so a null metadata value, an empty map or an
                // empty list makes no store call.
                if (sender.metadata() != null) {
                    (sender.store as MessageStore).putMetadata(channelKey, sender.metadata())
                }
                if (updatedData.isNotEmpty()) {
                    (sender.store as MessageStore).putData(channelKey, updatedData, false)
                }
                if (deletedData.isNotEmpty()) {
                    (sender.store as MessageStore).removeData(channelKey, deletedData)
                }
            }
            else -> {
                val commandHandler = arg1 as ThreadCommandHandler
                // arg3 may be null and is passed to the handler unchanged, while arg2 is passed
                // without any cast.
                val exception = arg3 as SendbirdException?
                val lock = arg4 as CountDownLatch
                try {
                    commandHandler.handle(arg2, exception)
                } finally {
                    // countDown sits in finally, so a thread waiting on the latch is released even
                    // if handle throws.
                    lock.countDown()
                }
            }
        }
    }
}
