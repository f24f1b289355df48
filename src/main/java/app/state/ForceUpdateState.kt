package app.state

/** The force-update flag as the app settings store keeps it ([state] is the stored text). */
enum class ForceUpdateState(val state: String) {
    NoForceUpdate("no_force_update"),
    InProgress("in_progress"),
    Completed("completed"),
}
