package com.syvinor.shake.internal

import kotlinx.coroutines.flow.Flow

internal class TicketsFlowUseCase(
    private val ticketRepository: TicketRepository
) : BaseViewModel<Unit, Flow<List<DbTicketWithLastMessage>>>() {

    /**
     * Hands back the repository's observed flow directly; the Unit parameter carries nothing.
     */
    override operator fun invoke(params: Unit): Flow<List<DbTicketWithLastMessage>> =
        ticketRepository.observe()
}
