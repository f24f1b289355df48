package app.connection

/**
 * The chat connection's timing settings: how often the socket is pinged, how long a pong may take,
 * and the delay before a retry (seconds for [retryDelay], milliseconds for the ping values).
 * LOGI's "ping_interval" / "pong_timeout" replace the defaults.
 */
internal class ConnectionStateMachine(
    var pingInterval: Int = 15_000,
    var pongTimeout: Int = 5_000,
    var retryDelay: Int = 3
)
