/*
 * Returns the ticket page for the stored user, or null without querying the repository when the
 * user or its userId is null or empty.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User

internal class TicketForUserUseCase (
    private val ticketRepository: ChatRepository,
    private val userStorage: UserStorage
): LoadTicketsUseCase() {
    override suspend fun getTicketForUser(loadParams: Unit?): PagingResult? {
            val user: User? = userStorage.getUser()
            if (user?.userId.isNullOrEmpty()) return null
            return ticketRepository.getTickets()
        }
    }
