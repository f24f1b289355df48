package app.location

import android.content.Context
import android.location.Location
import app.settings.LocationSource
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import ui.onboarding.GeoPoint

/**
 * [LocationSource] backed by a [FusedLocationProviderClient].
 *
 * The underlying [FusedLocationProviderClient] is created lazily.
 */
class LastLocationProvider(
    val context: Context,
) : LocationSource {

    var callback: LocationUpdateCallback? = null

    /**
     * The client is created on first use, not when the provider is built.
     */
    val fusedClient: FusedLocationProviderClient by lazy {
        // Without Play services (here: Robolectric) the platform location stand-in answers.
        if (gms.FusedLocationStandIn.playServicesInstalled(context)) LocationServices.getFusedLocationProviderClient(context)
        else gms.FusedLocationStandIn.client(context)
    }

    /**
     * Suspends until the client reports its last known location and returns it.
     *
     * The coroutine is cancelled when no location is known.
     *
     * @return The most recent [GeoPoint] the device knows.
     */
    suspend fun awaitLastLocation(): GeoPoint {
        // Completes once, from the first success, failure or cancellation callback.
        return suspendCancellableCoroutine { continuation ->
            fusedClient.lastLocation.addOnSuccessListener(FunctionSuccessListener<Location?>({ location ->
                if (location != null) {
                    // The one-shot LocationUpdateCallback resumes with it, or refuses a mocked one (FakeLocationNotAllowed).
                    callback = LocationUpdateCallback(fusedClient, continuation).apply { onLocationResult(LocationResult.create(listOf(location))) }
                } else {
                    // With no known location, the awaiting caller gets a CancellationException
                    // instead of a value.
                    continuation.cancel()
                }
            }, 0))
                .addOnFailureListener { e -> continuation.resumeWithException(e) }
                .addOnCanceledListener { continuation.cancel() }
        }
    }
}
