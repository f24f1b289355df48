/*
 * Holds the state the ping and pong timer tasks share: both timer handles, the last ping time and
 * a forced-ping flag. The flag starts true, so the first ping timeout sends whatever the elapsed
 * time.
 */
package app.socket

import com.sendbird.android.exception.SendbirdException
import app.command.PingCommand
import app.chat.main.ConnectionManager
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import app.sdk.util.ConnectionHandle
import java.util.concurrent.atomic.AtomicBoolean

internal class Pinger(
    val context: ConnectionManager,
    val interval: Int,
    val pongTimeout: Int,
    val send: (PingCommand) -> Unit,
    val onPongTimedOut: (SendbirdException) -> Unit,
) {

    var pingTimer: ConnectionHandle? = null
    var pongTimer: ConnectionHandle? = null
    var lastPingTime: Long = 0
    val forcedPing = AtomicBoolean(true)

    /**
     * Locks the Pinger itself, the same monitor PingTask holds while replacing pongTimer, so a
     * stop and a restart cannot interleave.
     */
    @Synchronized
    fun stopPongTimer() {
        SendbirdLog.log(
            LogCategory.PINGER,
            "++ stopPongTimer() pongTimer: $pongTimer"
        )
        pongTimer?.stop(true)
        pongTimer = null
    }
}
