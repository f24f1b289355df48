package app.navigation

import app.profile2.ClickEvent
import app.profile2.SearchSettingsViewModel

/**
 * Turns an integer code into one ClickEvent sent to the view model each time it runs.
 */
class EventDispatchRunnable(
    private val sink: SearchSettingsViewModel,
    private val eventType: Int
) : Function0<Unit> {

    override fun invoke() {
        dispatch()
    }

    fun dispatch() {
        // The codes do not follow the ordinal words in the event names; 0 sends ninthClick. Any
        // code outside 0..7, including negatives, falls back to firstClick.
        when (eventType) {
            0 -> {
                sink.onEvent(ClickEvent.ninthClick)
            }
            1 -> {
                sink.onEvent(ClickEvent.fifthClick)
            }
            2 -> {
                sink.onEvent(ClickEvent.secondClick)
            }
            3 -> {
                sink.onEvent(ClickEvent.thirdClick)
            }
            4 -> {
                sink.onEvent(ClickEvent.fourthClick)
            }
            5 -> {
                sink.onEvent(ClickEvent.eighthClick)
            }
            6 -> {
                sink.onEvent(ClickEvent.seventhClick)
            }
            7 -> {
                sink.onEvent(ClickEvent.sixthClick)
            }
            else -> {
                sink.onEvent(ClickEvent.firstClick)
            }
        }
    }
}
