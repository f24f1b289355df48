package api

/** Takes the app's analytics events and passes them on to the trackers. */
interface EventRelay {
    fun send(name: String, values: Map<String, Any?> = emptyMap())
}
