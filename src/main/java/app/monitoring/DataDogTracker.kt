package app.monitoring

/** Log lines for the monitoring service (Datadog logs). */
interface DataDogTracker {
    fun log(message: String)
}
