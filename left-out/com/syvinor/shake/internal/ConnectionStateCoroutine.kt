/*
 * Wraps the read use case and attachment repository in a payload and sends it, skipping the send
 * when messageRepository is null.
 */
package com.syvinor.shake.internal

internal class ConnectionStateCoroutine(private val repository: TicketChatViewModel) {
    suspend fun execute() {
        val useCase = NotificationSender.NotificationPayload(repository.getReadUseCase(), repository.attachmentRepository)
        repository.messageRepository?.let { it.send(useCase) }
    }
}
