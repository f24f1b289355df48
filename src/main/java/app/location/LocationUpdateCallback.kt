package app.location

import android.os.Build
import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import so.nymph.core.domain.exceptions.local.FakeLocationNotAllowed
import ui.onboarding.GeoPoint

/**
 * One-shot [LocationCallback] that resumes [continuation].
 *
 * When a [LocationResult] arrives, it:
 * 1. Removes itself from the active requests.
 * 2. Resumes with the last location, or fails with [FakeLocationNotAllowed] for a mocked
 *    location or with an error when there is no location. Errors while resuming are logged.
 *
 * If the location provider reports unavailability, the callback removes itself and
 * fails the continuation.
 */
class LocationUpdateCallback(
    val fusedLocationClient: FusedLocationProviderClient,
    val continuation: CancellableContinuation<GeoPoint>,
) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        // Removed before resuming, so this one-shot callback gets no later results, even if
        // resuming throws.
        fusedLocationClient.removeLocationUpdates(this)
        try {
            locationResult.lastLocation?.let { location ->
                val isMock = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    location.isMock
                } else {
                    location.isFromMockProvider
                }
                if (isMock) {
                    // Mocked locations are rejected rather than returned.
                    continuation.resumeWithException(FakeLocationNotAllowed())
                } else {
                    // Longitude first, matching the GeoPoint constructor order.
                    continuation.resume(GeoPoint(location.longitude, location.latitude))
                }
            } ?: continuation.resumeWithException(RuntimeException("Failed to obtain location"))
        } catch (e: Exception) {
            val logger = DefaultLogger.logger
            val level = Severity.Error
            // Logs only when the configured minimum level allows Error.
            if ((logger.config as DefaultLogConfig).minLevel <= level) {
                logger.log(level, "", "Error onLocationResult", e)
            }
        }
    }

    override fun onLocationAvailability(availability: LocationAvailability) {
        super.onLocationAvailability(availability)
        // Nothing happens while location is still available. Results arrive through
        // onLocationResult.
        if (!availability.isLocationAvailable) {
            fusedLocationClient.removeLocationUpdates(this)
            continuation.resumeWithException(RuntimeException("Location is not available"))
        }
    }
}
