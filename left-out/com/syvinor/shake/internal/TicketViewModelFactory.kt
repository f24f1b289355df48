/*
 * Builds the ticket chat view model for a ViewModelProvider from the ticket id and a fixed set of
 * services, repositories and helpers captured at construction. The provider calls create with the
 * requested class, and only requests that TicketChatViewModel can satisfy are served; every other
 * request fails.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class TicketViewModelFactory(
        private val application: Application,
        private val ticketId: String,
        private val ticketService: TicketService,
        private val ticketRepository: TicketRepository,
        private val chatRepository: ChatRepository,
        private val attachmentHandler: AttachmentHandler,
        private val ticketsRepository: TicketsRepository,
        private val databaseHelper: DatabaseHelper,
        private val jsonConverter: JsonConverter,
        private val shakeUserHandler: ShakeUserHandler,
        private val analyticsHelper: AnalyticsHelper,
        private val logger: Logger,
        private val appStateHandler: AppStateHandler
) : ViewModelProvider.Factory {

    /**
     * The cast to T is unchecked because generics are erased at runtime, and the isAssignableFrom
     * check below is what keeps it valid.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TicketChatViewModel::class.java)) {
            return TicketChatViewModel(
                    application = application,
                    ticketId = ticketId,
                    ticketService = ticketService,
                    ticketRepository = ticketRepository,
                    chatRepository = chatRepository,
                    attachmentHandler = attachmentHandler,
                    ticketsRepository = ticketsRepository,
                    databaseHelper = databaseHelper,
                    jsonConverter = jsonConverter,
                    shakeUserHandler = shakeUserHandler,
                    analyticsHelper = analyticsHelper,
                    logger = logger,
                    appStateHandler = appStateHandler
            ) as T
        } else {
            // Reached when the requested class is neither TicketChatViewModel nor one of its
            // supertypes, for example an unrelated ViewModel subclass.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
