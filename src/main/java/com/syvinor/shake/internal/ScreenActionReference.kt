package com.syvinor.shake.internal

/**
 * Runs one action of receiver, chosen by kind. Kinds 0–2 expect a TicketDetailViewModel, 3–5 a
 * HomeViewModel, and 6, 7 or any other value a NewTicketViewModel. A mismatched receiver
 * throws ClassCastException.
 */
internal class ScreenActionReference(private val receiver: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (receiver as TicketDetailViewModel).onActivityHistoryPressed()
            1 -> (receiver as TicketDetailViewModel).onCrashPressed()
            2 -> (receiver as TicketDetailViewModel).onMetadataPressed()
            3 -> (receiver as HomeViewModel).onSubmitTicketPressed()
            4 -> (receiver as HomeViewModel).onStartChatPressed()
            5 -> (receiver as HomeViewModel).onLogoPressed()
            6 -> (receiver as NewTicketViewModel).onFileAttachPressed()
            7 -> (receiver as NewTicketViewModel).onInspectPressed()
            else -> (receiver as NewTicketViewModel).onLogoPressed()
        }
    }
}
