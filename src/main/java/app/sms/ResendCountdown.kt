/*
 * Counts a resend timer down by one after a one-second delay on each call, and when the count hits
 * zero moves the resend state one step along a fixed chain.
 */
package app.sms

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ResendCountdown(
    private val remaining: MutableIntState,
    private val stateHolder: MutableState<ResendState>
) {
    suspend fun start() {
        // Counts of zero or below return at once, with no delay.
        if (remaining.intValue <= 0) return

        delay(1_000L)
        remaining.intValue -= 1

        if (remaining.intValue == 0) {
            // state transition chain
            stateHolder.value = when (stateHolder.value) {
                ResendState.START_TIMER -> ResendState.RESEND
                ResendState.RESEND -> ResendState.START_TIMER_RESEND
                // NOT_SENT is the end of the chain and keeps its value.
                ResendState.START_TIMER_RESEND -> ResendState.NOT_SENT
                ResendState.NOT_SENT -> ResendState.NOT_SENT
            }
        }
    }
}
