/*
 * No-argument predicate over a MessageCommand. Index 0 tests for a positive parentMessageId, 1 for
 * a SUPPRESS push option, 2 for replyToChannel, and any other index for pinMessage.
 */
package app.command

import app.message.PushNotificationDeliveryOption

class ConditionCheck(
    val state: MessageCommand,
    val index: Int,
) : () -> Boolean {

    override fun invoke(): Boolean = when (index) {
        0 -> state.parentMessageId > 0L
        1 -> state.pushTriggerOption == PushNotificationDeliveryOption.SUPPRESS
        2 -> state.replyToChannel
        else -> state.pinMessage
    }
}
