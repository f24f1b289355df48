/*
 * Exposes the repository's ticket stream as a use case. Invoking it returns observeTickets()
 * unchanged.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.flow.Flow

internal class TicketsFlowUseCase(
    private val ticketRepository: ChatRepository
) : BaseViewModel<Unit, Flow<List<Ticket>>>() {

    override operator fun invoke(params: Unit): Flow<List<Ticket>> =
        ticketRepository.observeTickets()
}
