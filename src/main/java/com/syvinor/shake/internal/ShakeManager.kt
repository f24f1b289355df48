/*
 * Opens ShakeActivity on a chosen screen after resetting the session and filling the shared
 * ReportHolder. Each public entry point first runs app registration, then returns early if Shake
 * is disabled, then calls resetSession, then sets or clears the video, screenshot and report, and
 * finally calls openShakeActivity. openTicket and launchWithOptions do this work in a coroutine on
 * the IO dispatcher; the other entry points run on the caller's thread.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.content.Intent
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.ui.ShakeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ShakeManager(
    private val screenProvider: ScreenProvider,
    private val featureFlagProvider: ShakeInitState,
    private val touchTracker: TouchTracker,
    private val screenRecordingManager: ScreenRecorder,
    private val invocationData: ReportHolder,
    private val reportBuilder: ReportBuilder,
    private val registerAppUseCase: RegisterAppUseCase,
    private val userRepository: UserStorage
) {
    private var listener: ShakeListener? = null
    /**
     * This scope is never cancelled here, so each launched job runs until it finishes.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Despite its name, it opens ShakeActivity on screen 0 after clearing any stored video,
     * screenshot and report.
     */
    fun closeShake() {
        registerAppUseCase.execute()
        if (!featureFlagProvider.isShakeEnabled()) return
        resetSession()
        invocationData.video = null
        invocationData.screenshot = null
        invocationData.report = null
        openShakeActivity(0)
    }

    fun openNewChat() {
        registerAppUseCase.execute()
        if (!featureFlagProvider.isShakeEnabled()) return
        resetSession()
        // Unlike the other entry points, it leaves the stored video, screenshot and report as they
        // are.
        openShakeActivity(99)
    }

    fun openTicket(ticketId: String) {
        scope.launch {
            registerAppUseCase.execute()
            if (!featureFlagProvider.isShakeEnabled()) return@launch
            resetSession()
            invocationData.video = null
            invocationData.screenshot = null
            invocationData.report = null
            openShakeActivity(2, ticketId = ticketId)
        }
    }

    fun openNewReport(screenshot: String, video: String, report: ShakeReport) {
        registerAppUseCase.execute()
        if (!featureFlagProvider.isShakeEnabled()) return
        resetSession()
        invocationData.video = video
        invocationData.screenshot = screenshot
        invocationData.report = report
        openShakeActivity(1)
    }

    fun launchWithOptions(takeScreenshot: Boolean, reportType: Boolean, showIntro: Boolean) {
        scope.launch {
            registerAppUseCase.execute()
            if (!featureFlagProvider.isShakeEnabled()) return@launch
            resetSession()

            // openShakeActivity resets both flags to false just before starting the activity, so
            // these values hold only while the report or screenshot is being built.
            AppContextProvider.setSkipIntro(!showIntro)
            AppContextProvider.setDirectReport(reportType)

            // A true reportType stores a built report and opens screen 1; false stores a
            // screenshot and opens screen 3.
            if (reportType) {
                val report = reportBuilder.createScreenReport()
                invocationData.report = report
                openShakeActivity(1)
            } else {
                val screenshot = reportBuilder.createScreenshot()
                invocationData.screenshot = screenshot
                openShakeActivity(3)
            }
        }
    }

    fun syncUserData() {
        scope.launch {
            userRepository.syncUser()
        }
    }

    /**
     * Every caller here uses the default, so screen recording is always stopped as part of the
     * reset.
     */
    private fun resetSession(invalidateContext: Boolean = true) {
        AppContextProvider.setSessionReset(true)
        listener?.onReset()
        touchTracker.reset()
        if (invalidateContext) {
            screenRecordingManager.stop(null)
        }
    }

    /**
     * Opens Shake activity on the screen depending on the given [shakeScreen] parameter.
     */
    private fun openShakeActivity(shakeScreen: Int, ticketId: String = "") {
        Analytics.log("Opening Shake.")
        // Prefers the current activity and falls back to the application context; with neither
        // available, nothing opens.
        val context = screenProvider.getActivityReference()?.get() ?: AppContextProvider.getContext()
        if (context == null) return
        Analytics.log("Context found.")
        val intent = Intent(context, ShakeActivity::class.java).apply {
            putExtra("shakeScreen", shakeScreen)
            putExtra("ticketId", ticketId)
            // Starting an activity from an Application context requires a new task.
            if (context is Application) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        // The open listener fires only when it is neither muted nor disabled.
        if (!featureFlagProvider.isOpenListenerMuted() && !featureFlagProvider.isOpenListenerDisabled()) {
            AppContextProvider.getReportConfiguration()?.shakeOpenListener?.onShakeOpen()
        }
        AppContextProvider.setSkipIntro(false)
        AppContextProvider.setDirectReport(false)
        context.startActivity(intent)
    }
    
    /**
     * The listener set here receives onReset from each resetSession.
     */
    fun setListener(listener: ShakeListener?){
        this.listener = listener
    }
}
