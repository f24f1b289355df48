/*
 * Holds an error tracker and an app state delegate and declares no behaviour.
 */
package app.auth

import app.settings.AppStateDelegate
import app.startup.ErrorTracker

internal class AppErrorHandler(
    private val errorTracker: ErrorTracker,
    private val appStateDelegate: AppStateDelegate,
)
