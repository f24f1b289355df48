package app.settings

/** Where the device's position comes from (LastLocationProvider: the fused location client). */
interface LocationManager

/** A [LocationManager] backed by a system location service. */
interface LocationSource : LocationManager
