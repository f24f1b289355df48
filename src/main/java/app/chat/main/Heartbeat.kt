package app.chat.main

import java.util.concurrent.atomic.AtomicLong

/**
 * The connection's heartbeat: when the chat service last answered (a pong or any command), in
 * milliseconds; 0 until it first does.
 */
internal class Heartbeat {
    val lastAnsweredAt = AtomicLong(0L)

    fun beat(now: Long = System.currentTimeMillis()) = lastAnsweredAt.set(now)
}
