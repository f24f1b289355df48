// Stand-in for Google Play services' fused location service, used where Play services are not
// installed (Robolectric, devices without them): the FusedLocationProviderClient the app asks for,
// answering the last known location from the platform LocationManager (GPS, network and fused
// providers; the newest fix wins). Robolectric's ShadowLocationManager feeds that manager in tests.
package gms

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy

object FusedLocationStandIn {
    /** True when the Play services app is installed, so the real fused client can be used. */
    fun playServicesInstalled(context: Context): Boolean =
        runCatching { context.packageManager.getPackageInfo("com.google.android.gms", 0) }.isSuccess

    /** The newest last known fix of the platform providers, or null. */
    @SuppressLint("MissingPermission")
    fun lastKnownLocation(context: Context): Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.getProviders(true)
            .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }
    }

    /** A client whose `lastLocation` task completes with [lastKnownLocation] (no updates to remove); the other calls are not served. */
    fun client(context: Context): FusedLocationProviderClient =
        Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { proxy, method, args ->
            when (method.name) {
                "getLastLocation" -> Tasks.forResult(lastKnownLocation(context))
                "removeLocationUpdates" -> Tasks.forResult<Void>(null)
                "toString" -> "FusedLocationStandIn"
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                else -> throw UnsupportedOperationException("${method.name} is not served by the location stand-in")
            }
        } as FusedLocationProviderClient
}
