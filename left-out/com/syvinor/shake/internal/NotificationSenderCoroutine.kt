package com.syvinor.shake.internal

/**
 * Sends a notification with the given title and message through the receiver's sender, if it has one.
 */
suspend fun notificationSenderCoroutine(
    title: String,
    message: String,
    receiver: NotificationReceiver,
) {
    val payload = NotificationSender.NotificationPayload(title, message)
    // Does nothing when the receiver has no sender, so the payload is dropped.
    NotificationReceiver.getSender(receiver)?.send(payload)
}
