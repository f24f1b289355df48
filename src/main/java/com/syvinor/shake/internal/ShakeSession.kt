package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import com.syvinor.shake.ui.permissions.RequestPermissionActivity
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import com.syvinor.shake.internal.data.api.models.RegisterUserRequest
import com.syvinor.shake.internal.domain.models.User
import com.syvinor.shake.internal.domain.models.ActivityHistory
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference

/** Follows the resumed activity, so Shake opens over it. */
class ScreenProvider : Application.ActivityLifecycleCallbacks {
    @Volatile private var current: WeakReference<Activity>? = null
    private var registeredWith: Application? = null
    private val history = ArrayList<ActivityHistoryEvent>()

    /** The activities shown so far (the last 50), for the report's activity history. */
    @Synchronized fun activityEvents(): List<ActivityHistoryEvent> = history.toList()

    @Synchronized private fun record(activity: Activity, what: String) {
        history.add(ActivityHistoryEvent(System.currentTimeMillis(), "activity", "${activity.javaClass.simpleName} $what"))
        if (history.size > 50) history.removeAt(0)
    }

    fun register(application: Application) {
        if (registeredWith === application) return
        registeredWith?.unregisterActivityLifecycleCallbacks(this)
        registeredWith = application
        application.registerActivityLifecycleCallbacks(this)
    }

    fun getActivityReference(): WeakReference<Activity>? = current?.takeIf { it.get()?.isFinishing == false }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
        record(activity, "resumed")
    }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) current = null
    }
}

/** Whether Shake may open: not while the app is archived on the server. */
class ShakeInitState {
    fun isShakeEnabled(): Boolean = !AppContextProvider.isArchived()
    fun isOpenListenerMuted(): Boolean = false
    fun isOpenListenerDisabled(): Boolean = AppContextProvider.getReportConfiguration()?.shakeOpenListener == null
}

/** Touches seen since the last reset, for the report's activity history. */
class TouchTracker {
    private val touches = ArrayList<Long>()

    @Synchronized fun track(event: MotionEvent) { touches.add(event.eventTime) }
    @Synchronized fun count(): Int = touches.size
    @Synchronized fun reset() { touches.clear() }
}

/** Clears the activity history of the session when Shake closes. */
class ShakeLifecycleObserver(private val touchTracker: TouchTracker) {
    fun clearActivityHistory() {
        touchTracker.reset()
    }
}

/** What the screen-capture permission screen answered. */
class ScreenRecordingResult {
    var isFinished: Boolean = false
    var isGranted: Boolean = false
    var data: Intent? = null
    var resultCode: Int = 0
}

/**
 * Records the screen into a video for the report: [start] asks for the screen-capture permission
 * (RequestPermissionActivity), a granted answer starts MediaProjection into a file in the cache,
 * and [stop] ends it and hands the file to the ReportHolder.
 */
class ScreenRecorder {
    @Volatile var isRecording = false
        private set
    private var projection: MediaProjection? = null
    private var recorder: MediaRecorder? = null
    private var display: VirtualDisplay? = null
    private var output: File? = null

    fun start() {
        val context = AppContextProvider.getContext() ?: return
        Analytics.logInfo("Screen recording requested.")
        context.startActivity(
            RequestPermissionActivity.createScreenRecordingIntent(context, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun handleRecordingResult(result: ScreenRecordingResult) {
        val context = AppContextProvider.getContext() ?: return
        val data = result.data
        if (!result.isGranted || data == null) {
            Analytics.logInfo("Screen recording not allowed.")
            return
        }
        try {
            val metrics = context.resources.displayMetrics
            val file = File(context.cacheDir, "shake_video_${FileUtils.timestamp()}.mp4")
            @Suppress("DEPRECATION")
            val mediaRecorder = (if (Build.VERSION.SDK_INT >= 31) MediaRecorder(context) else MediaRecorder()).apply {
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setVideoSize(metrics.widthPixels, metrics.heightPixels)
                setVideoFrameRate(30)
                setVideoEncodingBitRate(4_000_000)
                setOutputFile(file.absolutePath)
                prepare()
            }
            recorder = mediaRecorder
            val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            val mediaProjection = manager.getMediaProjection(result.resultCode, data)
            projection = mediaProjection
            display = mediaProjection.createVirtualDisplay(
                "shake_recording", metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.surface, null, null,
            )
            mediaRecorder.start()
            projection = mediaProjection
            recorder = mediaRecorder
            output = file
            isRecording = true
        } catch (e: Exception) {
            Analytics.trackError("Screen recording failed", e)
            release()
        }
    }

    /** A second recording while one runs is not supported: the answer only ends the request. */
    fun handleSecondaryRecordingResult(result: ScreenRecordingResult) {
        Analytics.logInfo("Secondary screen recording answered: granted=${result.isGranted}.")
    }

    /** Ends a running recording; its file becomes the report's video (or goes to [target]). */
    fun stop(target: File?) {
        if (!isRecording) return
        val file = output
        release()
        if (file != null && file.length() > 0) {
            if (target != null) file.renameTo(target)
            ServiceLocator.reportHolder()?.video = (target ?: file).absolutePath
        }
    }

    fun release() {
        try {
            recorder?.stop()
        } catch (e: Exception) {
        }
        recorder?.release()
        display?.release()
        projection?.stop()
        recorder = null
        display = null
        projection = null
        isRecording = false
    }
}

/** The screenshot, video and report handed to the screens of the current opening. */
class ReportHolder {
    @Volatile var video: String? = null
    @Volatile var screenshot: String? = null
    @Volatile var report: ShakeReport? = null
    @Volatile var title: String? = null
    @Volatile var message: String? = null

    fun clearSessions() {
        title = null
        message = null
        ServiceLocator.clearViewModels()
        video = null
        screenshot = null
        report = null
    }

    /** With [keepFiles] false (closed without sending) the captured files are deleted too. */
    fun closeSession(keepFiles: Boolean) {
        if (!keepFiles) {
            screenshot?.takeIf { it.isNotEmpty() }?.let { File(it).delete() }
            video?.takeIf { it.isNotEmpty() }?.let { File(it).delete() }
        }
        clearSessions()
    }
}

/** Builds a new report with the device's data, and a screenshot of the current screen. */
class ReportBuilder(private val context: Context, private val screenProvider: ScreenProvider) {
    fun createScreenReport(): ShakeReport {
        val report = ShakeReport()
        val info = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
        report.activityHistory = ActivityHistory(activityEvents = screenProvider.activityEvents())
        report.metadata = linkedMapOf(
            "app_package" to context.packageName,
            "app_version" to (info?.versionName ?: ""),
            "os_version" to Build.VERSION.RELEASE.orEmpty(),
            "device" to "${Build.MANUFACTURER} ${Build.MODEL}",
            "locale" to context.resources.configuration.locales[0].toString(),
        )
        return report
    }

    /** The current activity's screen (ScreenshotCapture) as a PNG in the cache; "" when there is none. */
    fun createScreenshot(): String {
        val activity = screenProvider.getActivityReference()?.get() ?: return ""
        return try {
            val bitmap = ScreenshotCapture.takeScreenshot(activity)
            val file = File(context.cacheDir, "shake_screenshot_${FileUtils.timestamp()}.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 90, it) }
            file.absolutePath
        } catch (e: Exception) {
            Analytics.trackError("Failed to take a screenshot", e)
            ""
        }
    }
}

/** Registers the app with the server once per process (AppRegistrar), off the caller's thread. */
class RegisterAppUseCase(private val context: Context) {
    private val scope = CoroutineScope(Dispatchers.IO)
    @Volatile private var running = false

    fun execute() {
        if (AppContextProvider.isRegistered() || running) return
        val api = ServiceLocator.shakeApi() ?: return
        val registrar: AppRegistrationRepository = AppRegistrar(
            api,
            PreferenceFlag(context, "is_registered"),
            PreferenceFlag(context, "is_archived"),
        )
        running = true
        scope.launch {
            try {
                registrar.register()
            } finally {
                running = false
            }
        }
    }
}

/** Sends the app user (with the push token) to the server. */
class UserStorage {
    @Volatile private var userId: String? = null

    fun userId(): String? = userId

    /** The app user, once the server registered it. */
    fun getUser(): User? = userId?.let { User(it, null) }

    suspend fun syncUser() {
        val token = AppContextProvider.getPushToken() ?: return
        val api = ServiceLocator.shakeApi() ?: return
        try {
            val response = api.registerUser(RegisterUserRequest(token, null))
            userId = response.id
            Analytics.logInfo("App user synced: ${response.id}")
            // The user is known now: its chat socket connects.
            UserChangeHandler(ServiceLocator.chatSocket(), this).fetch(Unit)
        } catch (e: Exception) {
            Analytics.logError("Failed to sync the app user. ${e.message}")
        }
    }
}

/** Told when Shake resets its session for a new opening. */
fun interface ShakeListener {
    fun onReset()
}

/** The colours and shapes the Shake screens take. */
class ShakeTheme(
    val backgroundColor: Int,
    val secondaryBackgroundColor: Int = backgroundColor,
    val accentColor: Int = 0,
    val accentTextColor: Int = 0,
    val borderRadius: Float = 0f,
    val elevation: Float = 0f,
    val textColor: Int = 0,
    val secondaryTextColor: Int = 0,
    val fontFamilyMedium: android.graphics.Typeface? = null,
)
