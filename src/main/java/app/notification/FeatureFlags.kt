package app.notification

/** Whether caught crashes are also reported (off unless switched on). */
object FeatureFlags {
    @Volatile
    var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled
}
