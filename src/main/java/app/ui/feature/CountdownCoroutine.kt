package app.ui.feature

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Counts the remaining time down in one-second steps until it reaches zero.
fun CountdownCoroutine(remaining: MutableLongState): suspend CoroutineScope.() -> Unit = {
    if (remaining.longValue > 0L) {
        delay(1000L)
        while (true) {
            remaining.longValue -= 1000
            // Stops at or below zero, so 2500 ticks to 1500, 500, then -500.
            if (remaining.longValue <= 0L) break
            delay(1000L)
        }
    }
}
