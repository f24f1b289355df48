package app.config

/** Network reachability as seen by [app.state2.AppStateHolder]. */
enum class ConnectionState {
    Connected,
    Disconnected,
}
