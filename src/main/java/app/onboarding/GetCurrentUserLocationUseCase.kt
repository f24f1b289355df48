package app.onboarding

import app.location.LastLocationProvider
import app.settings.LocationManager
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.startup.ErrorTracker
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import ui.onboarding.UserLocation

class GetCurrentUserLocationUseCase(
    private val locationManager: LocationManager,
    private val errorTracker: ErrorTracker
) {
    /**
     * Throws only when the caller is cancelled: other failures, including a failed cast and no known
     * location (a cancelled wait), are recorded, logged when the level check passes, and returned as failure.
     */
    suspend fun getCurrentLocation(): Result<UserLocation?> =
        try {
            Result.success((locationManager as LastLocationProvider).awaitLastLocation())
        } catch (e: Exception) {
            currentCoroutineContext().ensureActive()
            errorTracker.recordError(e, false)
            val logger = DefaultLogger.logger
            if (logger.config.minSeverity <= Severity.Error) {
                logger.log(Severity.Error, "", "Error GetCurrentUserLocationUseCase: $e", null)
            }
            Result.failure(e)
        }
}
