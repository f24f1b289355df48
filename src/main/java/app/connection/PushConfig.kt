package app.connection

import app.util.AppHelpers
import com.google.gson.JsonObject

/**
 * The connection settings LOGI carries: the ping interval and pong timeout in seconds (the server's
 * defaults, 15 and 5, when absent).
 */
data class PushConfig(val pingInterval: Int, val pongTimeout: Int) {
    constructor(json: JsonObject) : this(
        AppHelpers.getIntOrDefault(15, json, "ping_interval"),
        AppHelpers.getIntOrDefault(5, json, "pong_timeout"),
    )
}
