/*
 * Maps a fixed integer code to one ClickEvent constant and sends it to a SearchSettingsViewModel.
 * invoke simply delegates to dispatch, so the runnable can serve as a no-argument callback.
 */
package app.navigation

import app.profile.ClickEvent
import app.profile.SearchSettingsViewModel

internal class EventDispatchRunnable(
    private val sink: SearchSettingsViewModel,
    private val eventType: Int
) : Function0<Unit> {

    override fun invoke() {
        dispatch()
    }

    fun dispatch() {
        // Codes do not follow the constants' ordinal names: 0 sends ninthClick, 1 fifthClick, 2
        // secondClick, and so on. Any code outside 0..7, including negatives, sends firstClick.
        when (eventType) {
            0 -> {
                sink.send(ClickEvent.ninthClick)
            }
            1 -> {
                sink.send(ClickEvent.fifthClick)
            }
            2 -> {
                sink.send(ClickEvent.secondClick)
            }
            3 -> {
                sink.send(ClickEvent.thirdClick)
            }
            4 -> {
                sink.send(ClickEvent.fourthClick)
            }
            5 -> {
                sink.send(ClickEvent.eighthClick)
            }
            6 -> {
                sink.send(ClickEvent.seventhClick)
            }
            7 -> {
                sink.send(ClickEvent.sixthClick)
            }
            else -> {
                sink.send(ClickEvent.firstClick)
            }
        }
    }
}
