package com.syvinor.shake.internal

internal class FetchTicketUseCase(
    private val ticketRepository: ChatRepository,
    private val userRepository: UserRepository
) : UseCase<FetchTicketUseCase.Params, String?>() {

    public override suspend fun fetch(params: Params?): String? {
        // A null params falls back to an empty ticketId.
        val ticketId = params?.ticketId ?: ""
        val user = userRepository.getUser()
        // Only try to fetch the ticket if identified with a non-empty userId
        if (!user?.userId.isNullOrEmpty()) {
            return ticketRepository.fetchTicket(ticketId)
        } else {
            return null
        }
    }

    data class Params(val ticketId: String)
}
