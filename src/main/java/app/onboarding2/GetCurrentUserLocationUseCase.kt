package app.onboarding2

import app.location.LastLocationProvider
import app.settings.LocationManager
import app.logging.DefaultLogger
import app.logging.LogLevel2
import app.startup.ErrorTracker
import ui.onboarding.UserLocation

class GetCurrentUserLocationUseCase(
    private val locationManager: LocationManager,
    private val errorTracker: ErrorTracker
) {
    /**
     * Never throws an Exception: failures, including a failed cast, are recorded, logged when the
     * level check passes, and returned as failure.
     */
    suspend fun getCurrentLocation(): Result<UserLocation?> =
        try {
            Result.success((locationManager as LastLocationProvider).awaitLastLocation())
        } catch (e: Exception) {
            errorTracker.recordError(e, false)
            val logger = DefaultLogger.logger
            if (logger.config.minSeverity <= LogLevel2.Error) {
                logger.log(LogLevel2.Error, "", "Error GetCurrentUserLocationUseCase: $e", null)
            }
            Result.failure(e)
        }
}
