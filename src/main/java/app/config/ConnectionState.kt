package app.config

/** Network reachability as seen by [app.state.AppStateHolder]. */
enum class ConnectionState {
    Connected,
    Disconnected,
}
