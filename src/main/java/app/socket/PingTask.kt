/*
 * Handles both timers of a ping cycle: an instance built with type 0 is the ping timer's handler
 * and decides whether to send a ping, while one built with type 1 is the pong timer's handler and
 * reports a timeout. After a ping goes out, the type 0 path replaces any running pong timer with a
 * new one carrying a type 1 task. The two kinds share state only through the Pinger, and pong
 * timers are swapped under the Pinger's monitor.
 */
package app.socket

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdNetworkException
import app.command.PingCommand
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import app.sdk.util.ConnectionHandle
import util.TimerEventHandler

internal class PingTask(private val pinger: Pinger, private val type: Int) : TimerEventHandler {

    override fun onTimeout() {
        if (type == 0) {
            SendbirdLog.log(LogCategory.PINGER, ">> Pinger::onTimeout(timer : ${pinger.pingTimer})")
            // getAndSet clears the flag in the same step that reads it, so a forced ping is
            // honoured once and later timeouts fall back to the interval check.
            val forcedPing = pinger.forcedPing.getAndSet(false)
            // The 500 added to the elapsed time lets a timer that fires slightly early still send:
            // with interval 15000 and the last ping 14600 ago, diff is 15100 and a ping goes out.
            val diff = System.currentTimeMillis() - pinger.lastPingTime + 500
            if (forcedPing || diff >= pinger.interval) {
                SendbirdLog.log(LogCategory.PINGER, "[Pinger] sendPing(forcedPing: $forcedPing)")
                // 1. Start ping request
                PingCommand(pinger.context.autoReconnect).also {
                    // A failed send is only logged; the pong timer below still starts, so the
                    // cycle ends in onPongTimedOut unless stopPongTimer runs first.
                    try {
                        pinger.send(it)
                    } catch (e: SendbirdException) {
                        SendbirdLog.debugFormat("Failed to send ping. e = $e")
                    }
                }

                // 2. Start the pong timer
                synchronized(pinger) {
                    SendbirdLog.log(
                        LogCategory.PINGER,
                        "++ startPongTimer() pongTimer: ${pinger.pongTimer}"
                    )
                    // A pong timer still running from an earlier ping is stopped, not left to fire.
                    pinger.pongTimer?.stop(true)
                    val pongTimer = ConnectionHandle(
                        "pong",
                        pinger.pongTimeout,
                        PingTask(pinger, 1)
                    )
                    pinger.pongTimer = pongTimer
                    pongTimer.start()
                }
            } else {
                SendbirdLog.log(
                    LogCategory.PINGER,
                    "-- skip sendPing interval=${pinger.interval}, diff=$diff"
                )
            }
        } else {
            SendbirdLog.log(LogCategory.PINGER, "[Pinger] sendPing timeout")

            pinger.onPongTimedOut(SendbirdNetworkException("sendPing timed out.", null))
        }
    }
}
