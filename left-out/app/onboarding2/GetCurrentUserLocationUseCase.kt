package app.onboarding2

import app.location.LastLocationProvider
import app.settings.LocationManager
import app.tracking2.ErrorTrackerImpl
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
            (errorTracker as ErrorTrackerImpl).recordError(e, false)
            val logger = ac.h_2.b
            if ((logger.a as ac.d_2).a.compareTo(ac.k_2.Error) <= 0) {
                logger.b(ac.k_2.Error, "", "Error GetCurrentUserLocationUseCase: $e", null)
            }
            Result.failure(e)
        }
}
