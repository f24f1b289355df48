/*
 * Starts and stops a ShootWatch, created with this controller as its callback, and passes each
 * screenshot on to ScreenshotEventHandler. Until createWatch runs, shootWatch is null and every
 * start or stop does nothing.
 */
package com.syvinor.shake.internal

// Controls ShootWatch's lifecycle
class ShootWatchController(
    private val shootWatchFactory: ShootWatchFactory,
    private val featureFlagProvider: FeatureFlagProvider,
    private val screenProvider: ScreenProvider,
    private val screenshotEventHandler: ScreenshotEventHandler,
) : ShootWatch.Callback {

    private var shootWatch: ShootWatch? = null

    override fun onScreenshot() {
        screenshotEventHandler.onScreenshot()
    }

    fun createWatch() {
        shootWatch = shootWatchFactory.create(this)
    }

    fun updateWatch() {
        if (featureFlagProvider.isFeatureEnabled()) {
            startWatch()
        } else {
            stopWatch()
        }
    }

    fun startWatch() {
        // Checks the flag again, so calls from outside updateWatch also respect it.
        if (featureFlagProvider.isFeatureEnabled() && !screenProvider.isScreenDisabled()) {
            shootWatch?.start()
        }
    }

    fun stopWatch() {
        shootWatch?.stop()
    }
}
