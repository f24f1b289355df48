package app.notification

/** The state name the SDK last recorded for the app (e.g. "foreground"); null before any. */
object AppState {
    @Volatile
    var current: String? = null
}
